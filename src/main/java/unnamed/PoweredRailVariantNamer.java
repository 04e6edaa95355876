package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockPoweredRail (the dirt block) by the DirtVariant its damage value
 * holds; an unknown damage value names plain dirt.
 */
final class PoweredRailVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return DirtVariant.byMetadata(stack.getItemDamage()).getName();
    }
}
