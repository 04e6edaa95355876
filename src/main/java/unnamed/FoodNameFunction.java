/*
 * Guava function that returns the translation key of the FoodRegistry entry whose id is the
 * stack's damage value.
 */
package unnamed;

import com.google.common.base.Function;

final class FoodNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return FoodRegistry.getById(stack.getItemDamage()).getTranslationKey();
    }
}
