package unnamed;

/**
 * Adds each enchantment's calcDamageModifier for the stored damage source into total; callers
 * reset total first.
 */
final class IntSumVisitor implements EnchantmentVisitor {
    public TrackerCategory damageSource;
    public int total;

    @Override
    public void apply(Enchantment enchantment, int i) {
        total += enchantment.calcDamageModifier(i, damageSource);
    }
}
