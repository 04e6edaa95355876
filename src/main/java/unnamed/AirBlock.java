package unnamed;

/**
 * Has no collision box, is invisible with render type -1, and drops nothing.
 */
public class AirBlock extends Block {
    @Override
    public int getRenderTypeId() {
        return -1;
    }
    
    @Override
    public boolean isAir(World world, BlockPos pos) {
        return true;
    }
    
    protected AirBlock() {
        super(Material.AIR);
    }
    
    @Override
    public AxisBox getCollisionBoundingBox(World world, BlockPos pos, BlockState2 state) {
        return null;
    }
    
    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int forte) {
        // No Op
    }
    
    /**
     * Reports itself as not replaceable, although it is air.
     */
    @Override
    public boolean isReplaceable(BlockState2 state, boolean fluid) {
        return false;
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
}
