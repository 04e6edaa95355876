/*
 * Block with only an AGE property, stored directly as metadata, that breaks into its drop and
 * turns to air when the block below lacks a light-blocking material.
 */
package unnamed;

public class AgeCropBlock  extends MultiStateBlock {
    public AgeCropBlock() {
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(AGE, 0));
    }
    
    /**
     * Metadata maps one-to-one onto AGE, so meta 7 gives AGE 7; AGE is declared with a range of 0
     * to 15.
     */
    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(AGE, meta);
    }
    
    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(AGE);
    }
    
    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, AGE);
    }
    
    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block blockIn) {
        // Support is always checked below, whatever the state. Without it, the block drops
        // and becomes air.
        if (!world.getBlockState(pos.down()).getBlock().getMaterial().blocksLight()) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        }
        // The parent's handling still runs after a drop.
        super.neighborChanged(world, pos, state, blockIn);
    }
}
