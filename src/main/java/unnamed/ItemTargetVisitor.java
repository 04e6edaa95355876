package unnamed;

/**
 * Forwards each visited enchantment to onTargetHurt with the stored user and target entity.
 */
final class ItemTargetVisitor implements EnchantmentVisitor {
    public Entity targetStack;
    public LivingEntity targetWorld;

    @Override
    public void apply(Enchantment enchantment, int i) {
        enchantment.onTargetHurt(targetWorld, targetStack, i);
    }
}
