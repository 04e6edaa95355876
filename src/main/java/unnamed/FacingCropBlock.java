/*
 * Thin panel block with only a FACING property, kept in metadata as the direction index. It sits
 * against one side of its cell and breaks into its drop when the neighbour opposite its facing
 * lacks a light-blocking material.
 */
package unnamed;

public class FacingCropBlock extends MultiStateBlock {
    public FacingCropBlock() {
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.SOUTH));
    }
    
    /**
     * Vertical indices are mapped to SOUTH so FACING always holds a horizontal direction, as the
     * property requires.
     */
    @Override
    public BlockState2 getStateFromMeta(int meta) {
        Direction direction = Direction.fromIndex(meta);
        if (direction.getAxis() == Axis.Y) {
            direction = Direction.SOUTH;
        }
        return this.getDefaultState().withProperty(FACING, direction);
    }
    
    @Override
    public int getMetaFromState(BlockState2 state) {
        return state.getValue(FACING).getIndex();
    }
    
    /**
     * Resets to a full cube first, then sets a panel 0.125 thick and 0.78125 high against one
     * side. Example: NORTH gives z 0 to 0.125 across full x; EAST gives x 0.875 to 1 across full
     * z.
     */
    @Override
    public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
        Direction facing = world.getBlockStateAt(pos).getValue(FACING);
        
        float f = 0.0f;
        float f1 = 0.78125f;
        float f2 = 0.0f;
        float f3 = 1.0f;
        float f4 = 0.125f;
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        switch (facing) {
            case NORTH: {
                this.setBlockBounds(f2, f, 0.0f, f3, f1, f4);
                break;
            }
            // Any facing outside the listed cases also gets the SOUTH panel, z 0.875 to 1.
            case SOUTH:
            default: {
                this.setBlockBounds(f2, f, 1.0f - f4, f3, f1, 1.0f);
                break;
            }
            case WEST: {
                this.setBlockBounds(0.0f, f, f2, f4, f1, f3);
                break;
            }
            case EAST: {
                this.setBlockBounds(1.0f - f4, f, f2, 1.0f, f1, f3);
                break;
            }
        }
    }
    
    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, FACING);
    }
    
    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block blockIn) {
        // Example: FACING SOUTH steps NORTH from pos, so the block behind the panel must be
        // light-blocking.
        if (!world.getBlockState(pos.step(state.getValue(FACING).getOpposite())).getBlock().getMaterial().blocksLight()) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        }
        super.neighborChanged(world, pos, state, blockIn);
    }
}
