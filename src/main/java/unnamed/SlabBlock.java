/*
 * A block whose state holds a DirtVariant type and a connected flag. Only type goes into metadata;
 * connected is computed in getActualState, and only for PODZOL, from the block above. The item
 * list offers three variants, and the damage value maps PODZOL to DIRT.
 */
package unnamed;

import java.util.List;

public class SlabBlock extends Block {
    public static final EnumProperty<DirtVariant> type = EnumProperty.create(StringTableQ.strings[0x21d & 0x223f], DirtVariant.class);
    /**
     * Never saved to metadata, so a loaded state starts with the default false until
     * getActualState recomputes it.
     */
    public static final BooleanProperty connected = BooleanProperty.create(DialogMessages.strings[0x54d9 & 0x249]);

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return getDefaultState().withProperty(type, DirtVariant.byMetadata(meta));
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, type, connected);
    }

    @Override
    public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
        list.add(new ItemStack(this, 0x1, DirtVariant.DIRT.getMetadata()));
        list.add(new ItemStack(this, 0x1, DirtVariant.COARSE_DIRT.getMetadata()));
        list.add(new ItemStack(this, 0x1, DirtVariant.PODZOL.getMetadata()));
    }

    @Override
    public BlockState2 getActualState(BlockState2 state, WorldView reader, BlockPos pos) {
        if (state.getValue(type) == DirtVariant.PODZOL) {
            Block block = reader.getBlockStateAt(pos.up()).getBlock();

            // True when the block above is blockClay or blockBubbleColumn; states of other
            // variants keep the stored value.
            state = state.withProperty(connected,
                    block == Registry.blockClay || block == Registry.blockBubbleColumn);
        }

        return state;
    }

    @Override
    public int getLightOpacity(World world, BlockPos pos) {
        BlockState2 state = world.getBlockState(pos);

        // If the block at pos is no longer this block, 0 is returned instead of reading type from
        // another block's state.
        return (state.getBlock() != this) ? 0
                : state.getValue(type).getMetadata();
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return state.getValue(type).getMapColor();
    }

    @Override
    public int getDamageValue(BlockState2 state) {
        DirtVariant variant = state.getValue(SlabBlock.type);

        // A PODZOL block reports DIRT's damage value.
        if (variant == DirtVariant.PODZOL)
            variant = DirtVariant.DIRT;

        return variant.getMetadata();
    }

    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(type).getMetadata();
    }

    protected SlabBlock () {
        super(Material.DIRT);
        this.setDefaultState(stateDefinition.getDefaultState()
            .withProperty(type, DirtVariant.DIRT)
            .withProperty(connected, false));
        this.setCreativeTab(Category.FIRST);
    }
}
