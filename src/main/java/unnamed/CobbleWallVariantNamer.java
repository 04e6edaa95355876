package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockSapling by the WoodType its damage value holds; an unknown damage value
 * names the oak sapling.
 */
final class CobbleWallVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return WoodType.byMetadata(stack.getItemDamage()).getDescriptionId();
    }
}
