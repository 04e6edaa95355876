package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockCoalBlock by the CoalBlockType its damage value holds; an unknown damage value
 * names the plain sand.
 */
final class CoalBlockVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return CoalBlockType.byMetadata(stack.getItemDamage()).getDescriptionId();
    }
}
