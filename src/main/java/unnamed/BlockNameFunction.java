package unnamed;

import com.google.common.base.Function;

/**
 * The damage value is the id passed to the PlantVariant lookup.
 */
final class BlockNameFunction implements Function<ItemStack, String> {
    public String nameOf(ItemStack stack) {
        return PlantVariant.getById(stack.getItemDamage()).getTranslationKey();
    }

    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }
}
