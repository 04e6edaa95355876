package unnamed;

/**
 * Adds each enchantment's getDamageBonus for the stored attribute into total; callers reset total
 * first.
 */
final class FloatSumVisitor implements EnchantmentVisitor {
    public float total;
    public EnumCreatureAttribute targetEntity;

    @Override
    public void apply(Enchantment enchantment, int i) {
        total += enchantment.getDamageBonus(i, targetEntity);
    }
}
