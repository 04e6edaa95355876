/*
 * Pane-type block with four side-connection flags and a dye-colour property. Only the colour is
 * stored in metadata and item damage, so a state rebuilt from metadata keeps the default side
 * flags, which the constructor sets to false. Placing or removing it on a non-remote world
 * schedules a ContainerBlock scan at its position, and its map colour comes from the colour
 * property.
 */
package unnamed;

import java.util.List;

public class ColoredMultiSideBlock extends BlockPane {
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create(StringTableQ.strings[~0x7a18 & 0x11e7], DyeColor.class);

    public ColoredMultiSideBlock() {
        super(Material.GLASS, false);
        setDefaultState(stateDefinition.getDefaultState().withProperty(NORTH, Boolean.FALSE).withProperty(EAST, Boolean.FALSE).withProperty(WEST, Boolean.FALSE).withProperty(SOUTH, Boolean.FALSE).withProperty(COLOR, DyeColor.WHITE));
        setCreativeTab(Category.SECOND);
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.MODEL;
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return state.getValue(COLOR).getMapColor();
    }

    @Override
    protected StateDefinition createBlockState() {
        // The side flags sit alongside COLOR in the definition, although getMetaFromState encodes
        // only the colour.
        return new StateDefinition(this, NORTH, EAST, SOUTH, WEST, COLOR);
    }

    @Override
    public void onBlockRemoved(World worldIn, BlockPos pos, BlockState2 state) {
        if (!worldIn.isRemote) {
            ContainerBlock.scheduleScan(worldIn, pos);
        }
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(COLOR).getMetadata();
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(COLOR).getMetadata();
    }

    @Override
    public void onBlockAdded(World worldIn, BlockPos pos, BlockState2 state) {
        if (!worldIn.isRemote) {
            ContainerBlock.scheduleScan(worldIn, pos);
        }
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // Only the colour is read from meta; for meta 3 the colour is whatever
        // DyeColor.fromMetadata returns for 3, and the side flags keep their default values.
        return getDefaultState().withProperty(COLOR, DyeColor.fromMetadata(meta));
    }

    @Override
    public void getSubBlocks(Item itemIn, Category tab, List<ItemStack> list) {
        // Damage values are the positions 0..n-1 in DyeColor.values().
        for (int i = 0; i < DyeColor.values().length; ++i) {
            list.add(new ItemStack(itemIn, 1, i));
        }
    }
}
