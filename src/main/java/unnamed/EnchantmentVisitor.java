package unnamed;

/**
 * Callback run once for each enchantment and level found on a stack.
 */
interface EnchantmentVisitor {
    void apply(Enchantment enchantment, int level);
}
