/*
 * Guava function that maps a stack to the translation key of the PlantVariant whose id is the
 * stack's damage value.
 */
package unnamed;

import com.google.common.base.Function;

final class ArmorNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }

    public String nameOf(ItemStack stack) {
        return PlantVariant.getById(stack.getItemDamage()).getTranslationKey();
    }
}
