/*
 * Guava function that returns the translation key of the FluidRegistry entry whose id is the
 * stack's damage value.
 */
package unnamed;

import com.google.common.base.Function;

final class FluidNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return FluidRegistry.getById(stack.getItemDamage()).getTranslationKey();
    }
}
