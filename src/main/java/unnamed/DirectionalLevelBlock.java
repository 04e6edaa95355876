/*
 * Falling block with a horizontal FACING and a LEVEL from 0 to 2, both packed into metadata. Using
 * it opens a ContainerProvider screen on the server, and its outline narrows along the axis across
 * FACING. Falling instances hurt entities, and landing plays world event 1022. The item list holds
 * one stack per level, and getDamageValue returns LEVEL so a drop keeps its level.
 */
package unnamed;

import java.util.List;

public class DirectionalLevelBlock extends FallingBlock {
    public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0x15cb & 0x8ef], HorizontalDirections.HORIZONTAL);
    public static final IntProperty LEVEL = IntProperty.create(StringTable.strings[0x602f & 0x166], 0, 2);
    
    protected DirectionalLevelBlock() {
        super(Material.DIRT_DESTROY);
        setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.SOUTH).withProperty(LEVEL, 0));
        setLightOpacity(0);
        setCreativeTab(Category.SECOND);
    }
    
    /**
     * Ignores the given state and returns the default state turned NORTH.
     */
    @Override
    public BlockState2 getExtendedState(BlockState2 state) {
        return this.getDefaultState().withProperty(FACING, Direction.NORTH);
    }
    
    /**
     * Facing comes from the placer's horizontal facing, not the clicked side; LEVEL takes the
     * metadata shifted right by two bits.
     */
    @Override
    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        Direction facingForPlacement = placer.getHorizontalFacing();
        
        return super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer).withProperty(FACING, facingForPlacement).withProperty(LEVEL, meta >> 2);
    }
    
    /**
     * Low two bits hold the horizontal index, bits 2 and 3 hold LEVEL. Example: index 3 with LEVEL
     * 2 gives 3 | (2 << 2) = 11.
     */
    @Override
    public int getMetaFromState(BlockState2 state) {
        int i = 0;
        i |= state.getValue(FACING).getHorizontalIndex();
        i |= state.getValue(LEVEL) << 2;
        return i;
    }
    
    /**
     * An X-axis facing trims z to 0.125 to 0.875; any other facing trims x the same way; height is
     * always full.
     */
    @Override
    public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
        if (world.getBlockStateAt(pos).getValue(FACING).getAxis() == Axis.X) {
            setBlockBounds(0.0F, 0.0F, 0.125F, 1.0F, 1.0F, 0.875F);
        } else {
            setBlockBounds(0.125F, 0.0F, 0.0F, 0.875F, 1.0F, 1.0F);
        }
    }
    
    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity playerIn, Direction side, float hitX, float hitY, float hitZ) {
        if (!world.isRemote)
            playerIn.displayGui(new ContainerProvider(world, pos));
        return true;
    }
    
    /**
     * Reverses getMetaFromState: meta 11 gives index 11 & 3 = 3 and LEVEL (11 & 15) >> 2 = 2.
     */
    @Override
    public BlockState2 getStateFromMeta(int meta) {
        return getDefaultState().withProperty(FACING, Direction.fromHorizontalIndex(meta & 3)).withProperty(LEVEL, (meta & 0xf) >> 2);
    }
    
    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, FACING, LEVEL);
    }
    
    @Override
    public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
        return true;
    }
    
    /**
     * Falling entities created from this block are set to hurt entities.
     */
    @Override
    protected void onFallStart(FallingBlockEntity entity) {
        entity.setHurtEntities(true);
    }
    
    @Override
    public void onLanded(World world, PackedVec3 pos) {
        world.playEvent(1022, pos, 0);
    }
    
    @Override
    public void getSubBlocks(Item item, Category tab, List<ItemStack> list) {
        for (int i = 0; i <= 2; i++) {
            list.add(new ItemStack(item, 1, i));
        }
    }
    
    @Override
    public boolean isSolid() {
        return false;
    }
    
    @Override
    public int getDamageValue(BlockState2 state) {
        return state.getValue(LEVEL);
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
}
