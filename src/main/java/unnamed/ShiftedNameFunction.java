/*
 * Guava function that returns the description id of the WoodType at the damage value plus 4, so
 * damage 1 reads metadata 5.
 */
package unnamed;

import com.google.common.base.Function;

final class ShiftedNameFunction implements Function<ItemStack, String> {
    public String nameOf(ItemStack stack) {
        return WoodType.byMetadata(stack.getItemDamage() + 4).getDescriptionId();
    }

    @Override
    public String apply(ItemStack object) {
        return this.nameOf(object);
    }
}
