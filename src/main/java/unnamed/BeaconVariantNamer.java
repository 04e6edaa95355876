package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockRose by the kind of CropType.SPECIAL flower its damage value
 * holds; an unknown damage value names the first.
 */
final class BeaconVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return BlockState.getVariant(CropType.SPECIAL, stack.getItemDamage()).getName();
    }
}
