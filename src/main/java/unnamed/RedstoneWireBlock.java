/*
 * Wire without side connection, so corner shapes are allowed. Its shape alone fills the meta, with
 * no power bit.
 */
package unnamed;

public class RedstoneWireBlock extends AbstractWireBlock
{
    public static final EnumProperty<WireShape> shape;

    @Override
    public PropertyKey<WireShape> getShapeProperty() {
        return RedstoneWireBlock.shape;
    }

    @Override
    public int getMetaFromState(final BlockState2 state) {
        return state.getValue(RedstoneWireBlock.shape).getMeta();
    }

    @Override
    public BlockState2 getStateFromMeta(final int meta) {
        // The whole meta goes to WireShape.fromMeta, matching what getMetaFromState stores.
        return this.getDefaultState().withProperty(RedstoneWireBlock.shape, WireShape.fromMeta(meta));
    }

    protected RedstoneWireBlock() {
        super(false);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(RedstoneWireBlock.shape, WireShape.NORTH_SOUTH));
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, RedstoneWireBlock.shape);
    }

    @Override
    protected void onWireUpdate(final World world, final BlockPos pos, final BlockState2 blockState, final Block block) {
        // Reshapes only when the changed neighbour reports isFlammableFluid and exactly three
        // horizontal sides have a wire nearby. forceUpdate false means nothing is written if the
        // shape is unchanged.
        if (block.isFlammableFluid() && new WireShapeCalculator(this, world, pos, blockState).countPoweredNeighbors() == 3) {
            this.getStateAfterUpdate(world, pos, blockState, false);
        }
    }

    static {
        shape = EnumProperty.create(StringTable3.strings[(~0x6009) & 0x3A6], WireShape.class);
    }
}
