/*
 * Item that reports isSingleStack only for a stack of exactly one, with enchantability 1.
 */
package unnamed;

public class SingleStackItem extends Item {
    @Override
    public boolean isSingleStack(ItemStack stack) {
        return stack.stackSize == 1;
    }

    @Override
    public int getEnchantability() {
        return 1;
    }
}
