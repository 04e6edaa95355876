/*
 * Block that cannot be broken, has resistance 6000001, is not opaque, is flagged for random ticks
 * and reports ambient occlusion 1.
 */
package unnamed;

/**
 * Unbreakable and see-through, with no drops, invisible, with render type -1.
 */
public class IndestructibleBlock extends Block {
    
    protected IndestructibleBlock() {
        super(Material.AIR_DESTROY_PLAIN);
        setUnbreakable();
        setResistance(6000001.0F);
        setNotOpaque();
        needsRandomTick = true;
    }
    
    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int forte) {
        // No Op
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
    
    @Override
    public int getRenderTypeId() {
        return -1;
    }
    
    @Override
    public float getAmbientOcclusion() {
        return 1;
    }
}
