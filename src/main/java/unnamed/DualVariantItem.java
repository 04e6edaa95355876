package unnamed;

import com.google.common.base.Function;

/**
 * The tall plant's item: tall grass and large fern are tinted with the grass colour at
 * temperature 0.5 and humidity 1.0; the other plants keep the item's own colour.
 */
public class DualVariantItem extends MultiTextureItem {
    public DualVariantItem(Block block, Block variantBlock, Function<ItemStack, String> nameFunction) {
        super(block, variantBlock, nameFunction);
    }

    @Override
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        PlantVariant variant = PlantVariant.byMetadata(stack.getItemDamage());
        return variant != PlantVariant.GRASS && variant != PlantVariant.FERN ? super.getColorFromItemStack(stack, renderPass) : ColorLookupAlt.getColor(0.5D, 1.0D);
    }
}
