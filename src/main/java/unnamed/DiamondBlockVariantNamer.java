package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockDiamondBlock by the PairedVariant its damage value holds
 * (stone bricks, mossy, cracked or chiseled); an unknown damage value names the first.
 */
final class DiamondBlockVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return PairedVariant.byMeta(stack.getItemDamage()).getName();
    }
}
