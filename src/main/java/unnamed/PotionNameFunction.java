package unnamed;

import com.google.common.base.Function;

/**
 * Damage value indexes WoodType directly, with no offset applied.
 */
final class PotionNameFunction implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }

    public String nameOf(ItemStack stack) {
        return WoodType.byMetadata(stack.getItemDamage()).getDescriptionId();
    }
}
