package unnamed;

public class PowerLevelBlock extends SpecialTileBlock {

    /**
     * The range 0–15 fits the four bits that getMetaFromState stores directly.
     */
    public static final IntProperty power = IntProperty.create(AttributeKeys.strings[0xa7c & 0x2ff], 0, 15);

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, power);
    }

    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor) {
        // When the block below does not block light, this drops itself and turns to air.
        // super still runs afterwards, even after removal.
        Block block = world.getBlockStateAt(pos.down()).getBlock();
        if(!block.getMaterial().blocksLight()) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        }


        super.neighborChanged(world, pos, state, neighbor);
    }

    @Override
    public BlockState2 getStateFromMeta(int meta){ return this.getDefaultState().withProperty(power, meta); }

    @Override
    public int getMetaFromState(BlockState2 state) { return state.getValue(power); }

    public PowerLevelBlock() {
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(power, 0));
    }
}
