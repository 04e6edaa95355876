/*
 * Axis-oriented block whose only state is AXIS, taken from the clicked face's axis at placement.
 * Metadata stores the axis in bits 4 and 8, and the stacked item always has damage 0.
 */
package unnamed;

public class BlockLog extends BaseBlock {

    public BlockLog() {
        super(Material.GRASS, MapColor.YELLOW);
        setDefaultState(stateDefinition.getDefaultState().withProperty(AXIS, Axis.Y));
        setCreativeTab(Category.FIRST);
    }

    protected ItemStack createStackedBlock(BlockState2 state) {
        return new ItemStack(Item.getByKey(this), 1, 0);
    }

    public int getMetaFromState(BlockState2 state) {
        int i = 0;
        Axis axis = state.getValue(AXIS);

        if (axis == Axis.X) {
            i |= 4;
        } else if (axis == Axis.Z) {
            i |= 8;
        }

        return i;
    }

    public BlockState2 getStateFromMeta(int meta) {
        Axis axis = Axis.Y;
        // Only bits 4 and 8 count: 4 gives X and 8 gives Z, while 0 or 12 fall back to Y. For
        // example, meta 13 masks to 12 and reads as Y.
        int j = meta & 12;
        if (j == 4) {
            axis = Axis.X;
        } else if (j == 8) {
            axis = Axis.Z;
        }

        return getDefaultState().withProperty(AXIS, axis);
    }

    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        return super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer).withProperty(AXIS, facing.getAxis());
    }

    protected StateDefinition createBlockState() {
        return new StateDefinition(this, AXIS);
    }
}
