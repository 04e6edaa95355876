package unnamed;

import java.util.List;

public class SlabBlock extends Block {
    public static final EnumProperty<DirtVariant> type = EnumProperty.create(StringTable.strings[0x21d & 0x223f], DirtVariant.class);
    public static final BooleanProperty connected = BooleanProperty.create(NameTable.strings[0x54d9 & 0x249]);

    @Override
    public BlockState getStateFromMeta(int meta) {
        return getDefaultState().withProperty(type, DirtVariant.byMetadata(meta));
    }

    @Override
    protected StateDefinition createMapColor() {
        return new StateDefinition(this, type, connected);
    }

    @Override
    public void getSubBlocks(Item item, CreativeTabs tab, List<ItemStack> list) {
        list.add(new ItemStack(this, 0x1, DirtVariant.DIRT.getMetadata()));
        list.add(new ItemStack(this, 0x1, DirtVariant.COARSE_DIRT.getMetadata()));
        list.add(new ItemStack(this, 0x1, DirtVariant.PODZOL.getMetadata()));
    }

    @Override
    public BlockState getActualState(BlockState state, BlockReader reader, BlockPos pos) {
        if (state.getValue(type) == DirtVariant.PODZOL) {
            Block block = reader.getBlockState(pos.up()).getBlock();

            state = state.withProperty(connected,
                    block == Blocks.blockClay || block == Blocks.blockBubbleColumn);
        }

        return state;
    }

    @Override
    public int getDroppedMetadata(World world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);

        return (state.getBlock() != this) ? 0
                : state.getValue(type).getMetadata();
    }

    @Override
    public MapColor getMapColor(BlockState state) {
        return state.getValue(type).getMapColor();
    }

    @Override
    public int getDamageValue(BlockState state) {
        DirtVariant variant = state.getValue(SlabBlock.type);

        if (variant == DirtVariant.PODZOL)
            variant = DirtVariant.DIRT;

        return variant.getMetadata();
    }

    @Override
    public int getMetaFromState(BlockState state) {
        return state.getValue(type).getMetadata();
    }

    protected SlabBlock () {
        super(Material.DIRT);
        this.setDefaultState(BlockStateBuilder.builder()
            .with(type, DirtVariant.DIRT)
            .with(connected, false));
        this.setCreativeTab(CreativeTabs.FIRST);
    }
}
