package unnamed;

/**
 * Forwards each visited enchantment to onUserHurt with the stored user and target entity.
 */
final class EntityTargetVisitor implements EnchantmentVisitor {
    public Entity targetEntity;
    public LivingEntity targetWorld;

    @Override
    public void apply(Enchantment enchantment, int i) {
        enchantment.onUserHurt(targetWorld, targetEntity, i);
    }
}
