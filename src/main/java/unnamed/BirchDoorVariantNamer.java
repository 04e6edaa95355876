package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockBirchDoor (the sponge) by the wet bit of its damage value.
 */
final class BirchDoorVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return (stack.getItemDamage() & 1) == 1 ? "wet" : "dry";
    }
}
