/*
 * Block with a GROWTH_TYPE enum state that drops, and is picked as, the item of the fruitBlock
 * given at construction. Placement always gives the default ALL_OUTSIDE. Metadata round-trips
 * through GrowthType's meta methods, and the map colour depends on the growth type.
 */
package unnamed;

import java.util.Random;

public class BlockStem extends Block {

    private final Block fruitBlock;

    public BlockStem(Material material, MapColor mapColor, Block fruitBlock) {
        super(material, mapColor);
        setDefaultState(stateDefinition.getDefaultState().withProperty(GROWTH_TYPE, GrowthType.ALL_OUTSIDE));
        this.fruitBlock = fruitBlock;
    }

    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        return getDefaultState();
    }

    public int getMetaFromState(BlockState2 state) {
        return state.getValue(GROWTH_TYPE).getMeta();
    }

    public BlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(GROWTH_TYPE, GrowthType.byMeta(meta));
    }

    public MapColor getMapColor(BlockState2 state) {
        // Types not listed here, ALL_OUTSIDE among them, use the superclass colour.
        switch (state.getValue(GROWTH_TYPE)) {
            case ALL_STEM:
                return MapColor.WOOL;
            case ALL_INSIDE:
                return MapColor.SAND;
            case STEM:
                return MapColor.SAND;
            default:
                return super.getMapColor(state);
        }
    }

    public int quantityDropped(Random random) {
        // nextInt(10) yields 0 to 9, so values 0 to 7 drop nothing, 8 drops one and 9 drops two.
        return Math.max(0, random.nextInt(10) - 7);
    }

    public Item getItemDropped(BlockState2 state, Random random, int fortune) {
        return Item.getByKey(fruitBlock);
    }

    public Item getPickItem(World world, BlockPos pos) {
        return Item.getByKey(fruitBlock);
    }

    protected StateDefinition createBlockState() {
        return new StateDefinition(this, GROWTH_TYPE);
    }

    public static final EnumProperty<GrowthType> GROWTH_TYPE = EnumProperty.create(StringTableQ.strings[0x239f & 0x23d], GrowthType.class);
}
