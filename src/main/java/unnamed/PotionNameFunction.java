package unnamed;

import com.google.common.base.Function;

/**
 * Damage value indexes ItemTypeRegistry directly, with no offset applied.
 */
final class PotionNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf((ItemStack)object);
    }

    public String nameOf(ItemStack stack) {
        return ItemTypeRegistry.getById(stack.getItemDamage()).getTranslationKey();
    }
}
