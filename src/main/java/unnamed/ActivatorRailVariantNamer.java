package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockActivatorRail by the kind of CropType.DEFAULT flower its damage
 * value holds; an unknown damage value names the first.
 */
final class ActivatorRailVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return BlockState.getVariant(CropType.DEFAULT, stack.getItemDamage()).getName();
    }
}
