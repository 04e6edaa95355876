package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockConcrete by the PaneVariant its damage value holds; an unknown damage value
 * names the plain wall.
 */
final class ConcreteVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return PaneVariant.byMetadata(stack.getItemDamage()).getDescriptionId();
    }
}
