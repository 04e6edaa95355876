/*
 * Guava function that returns the translation key of the Item whose id is stored as the stack's
 * damage value.
 */
package unnamed;

import com.google.common.base.Function;

final class ItemNameFunction implements Function<ItemStack, String> {
    public String nameOf(ItemStack stack) {
        return Item.getById(stack.getItemDamage()).getTranslationKey();
    }

    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }
}
