/*
 * A block with a single DyeColor variant property, white by default, stored as the colour's
 * metadata in both the block metadata and the item damage value. getStateFromMeta and
 * getMetaFromState convert between the two through DyeColor.byMetadata and getMetadata.
 */
package unnamed;

import java.util.List;

public class VariantBlock extends Block {
    public static final EnumProperty<DyeColor> variant = EnumProperty.create(StringTableQ.strings[0x41ef & 0xff7], DyeColor.class);

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, variant);
    }

    public VariantBlock (Material material) {
        super(material);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(variant, DyeColor.WHITE));
        this.setCreativeTab(Category.FIRST);
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(variant).getMetadata();
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return state.getValue(variant).getMapColor();
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(variant).getMetadata();
    }

    @Override
    public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
        // Adds one stack for each DyeColor value, built from the passed item rather than from this
        // block.
        for (DyeColor color : DyeColor.values())
            list.add(new ItemStack(item, 0x1, color.getMetadata()));
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return getDefaultState().withProperty(variant, DyeColor.byMetadata(meta));
    }
}
