package unnamed;

import com.google.common.base.Function;

/**
 * Names the item of Registry.blockChest by the BlockVariant its damage value holds; an unknown damage value
 * names the plain stone.
 */
final class ChestVariantNamer implements Function<ItemStack, String> {
    @Override
    public String apply(ItemStack stack) {
        return BlockVariant.byMeta(stack.getItemDamage()).getDescriptionId();
    }
}
