/*
 * Defines the empty block: no render (type -1), no collision box, no drops, and always replaceable
 * so placement can overwrite it.
 */
package unnamed;

public class AirBlock extends Block {
    @Override
    public int getRenderTypeId() {
        return -1;
    }
    
    @Override
    public boolean isReplaceable(World world, BlockPos pos) {
        return true;
    }
    
    protected AirBlock() {
        super(Material.AIR);
    }
    
    @Override
    public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
        return null;
    }
    
    /**
     * Left empty so removing this block spawns nothing.
     */
    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int forte) {
        // No Op
    }
    
    /**
     * A ray or collision check never stops at air, whatever the liquid flag.
     */
    @Override
    public boolean isSolidSide(BlockState2 state, boolean fluid) {
        return false;
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
}
