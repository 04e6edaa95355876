package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockHardenedClay by the MaterialType its damage value holds.
 */
final class HardenedClayVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return MaterialType.fromMeta(stack.getItemDamage()).getName();
    }
}
