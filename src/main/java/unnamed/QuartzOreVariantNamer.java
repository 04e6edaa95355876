package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockQuartzOre by the StoneSlabVariant its damage value holds
 * (rough, bricks or dark); an unknown damage value names the first.
 */
final class QuartzOreVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return StoneSlabVariant.fromMeta(stack.getItemDamage()).getName();
    }
}
