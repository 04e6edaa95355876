/*
 * Block backed by a BeaconBlockEntity. It creates that entity and passes an item's custom name to
 * it on placement. When used, it opens the entity as a container on the server, and it refreshes
 * the beam on neighbour changes. scheduleScan hands a ScanTask to a shared executor to check the
 * column below a position.
 */
package unnamed;

public class ContainerBlock extends SupportedBlock {
    
    public ContainerBlock() {
        super(Material.GLASS, MapColor.DIAMOND);
        setHardness(3.0f);
        setCreativeTab(Category.FIFTH);
    }
    
    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block blockIn) {
        // Refreshes the beam and queues a block event for it; any other entity type, or none, is
        // ignored.
        TileEntity tileEntity = world.getBlockEntityAt(pos);
        if (tileEntity instanceof BeaconBlockEntity) {
            ((BeaconBlockEntity) tileEntity).updateBeam();
            world.addBlockEvent(pos, this, 1, 0);
        }
    }
    
    @Override
    public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack stack) {
        super.onBlockPlacedBy(world, pos, state, placer, stack);
        if (stack.hasDisplayName()) {
            TileEntity tileEntity = world.getBlockEntityAt(pos);
            if (tileEntity instanceof BeaconBlockEntity) {
                ((BeaconBlockEntity) tileEntity).setCustomName(stack.getDisplayName());
            }
        }
    }
    
    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity playerIn, Direction side, float hitX, float hitY, float hitZ) {
        // Returns true on both sides so the use counts as handled; only the server opens the
        // container and records the statistic.
        if (world.isRemote) {
            return true;
        } else {
            TileEntity tileEntity = world.getBlockEntityAt(pos);
            if (tileEntity instanceof BeaconBlockEntity) {
                playerIn.openContainer((Inventory) (BeaconBlockEntity) tileEntity);
                playerIn.addStat(MappingRegistry.stat38);
            }
            return true;
        }
    }
    
    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }
    
    /**
     * The scan runs on AsyncTasks.EXECUTOR; any beacons it finds are settled through tasks
     * submitted back to the world.
     */
    public static void scheduleScan(World world, BlockPos pos) {
        AsyncTasks.EXECUTOR.submit(new ScanTask(world, pos));
    }
    
    @Override
    public int getRenderTypeId() {
        return 3;
    }
    
    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new BeaconBlockEntity();
    }
    
    @Override
    public boolean isSolid() {
        return false;
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
}
