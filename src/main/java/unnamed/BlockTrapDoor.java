/*
 * Container block backed by a TileEntityTrapDoor whose OPEN state is the inverse of redstone power
 * at its position. updateOpenState recomputes OPEN when the block is added and when a neighbour
 * changes. FACING excludes NONE through NotNoneFacingPredicate and is set opposite the clicked
 * face at placement. Metadata keeps the facing index in the low three bits and sets bit 8 when
 * closed. Collision is built from five boxes, a lower slab and four thin walls, while the outline
 * bounds stay a full cube.
 */
package unnamed;

import java.util.List;

public class BlockTrapDoor extends SupportedBlock {

    public BlockTrapDoor() {
        super(Material.IRON, MapColor.STONE);
        setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.DOWN).withProperty(OPEN, Boolean.TRUE));
        setCreativeTab(Category.THIRD);
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    public int getComparatorOverride(World world, BlockPos pos) {
        return Container.getComparatorSignal(world.getBlockEntityAt(pos));
    }

    public int getMetaFromState(BlockState2 state) {
        int i = 0 | state.getValue(FACING).getIndex();
        // Bit 8 marks closed, not open, so the default open state leaves it clear. For example,
        // facing index 1 while closed gives 9.
        if (!state.getValue(OPEN)) {
            i |= 8;
        }

        return i;
    }

    /**
     * The client returns true without acting. The server opens the inventory and records stat05
     * only when a TileEntityTrapDoor is present, returning true either way.
     */
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
        if (world.isRemote) {
            return true;
        }
        TileEntity tileEntity = world.getBlockEntityAt(pos);
        if (tileEntity instanceof TileEntityTrapDoor) {
            player.openContainer((Inventory) (TileEntityTrapDoor) tileEntity);
            player.addStat(MappingRegistry.stat05);
        }
        return true;
    }

    public boolean canPlaceAt(WorldView world, PackedVec3 pos, Direction facing) {
        return true;
    }

    public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
        updateOpenState(world, pos, state);
    }

    /**
     * Writes only on a change, so repeated neighbour updates with the same power leave the state
     * alone.
     */
    private void updateOpenState(World world, BlockPos pos, BlockState2 state) {
        boolean open = !world.isBlockPowered(pos);
        if (open != state.getValue(OPEN)) {
            world.setBlockState(pos, state.withProperty(OPEN, open), 4);
        }

    }

    public boolean isSolid() {
        return false;
    }

    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        Direction opposite = facing.getOpposite();
        // NONE is not a valid FACING value under the property's predicate, so it is replaced by
        // DOWN.
        if (opposite == Direction.NONE) {
            opposite = Direction.DOWN;
        }

        return getDefaultState().withProperty(FACING, opposite).withProperty(OPEN, Boolean.TRUE);
    }

    public BlockState2 getStateFromMeta(int meta) {
        return getDefaultState().withProperty(FACING, getFacingFromMeta(meta)).withProperty(OPEN, isOpenFromMeta(meta));
    }

    public static Direction getFacingFromMeta(int meta) {
        return Direction.fromIndex(meta & 7);
    }

    public static boolean isOpenFromMeta(int meta) {
        // Reverses the bit set in getMetaFromState: meta 9 reads as closed and meta 1 as open.
        return (meta & 8) != 8;
    }

    public BlockRenderType getRenderType() {
        return BlockRenderType.MODEL;
    }

    /**
     * The bounds belong to the block object rather than to a position, so each box sets them
     * before calling super, and the last step restores the full cube. The boxes are a base 0.625
     * high, then 0.125-thick walls on the west, north, east and south sides.
     */
    public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity collidingEntity) {
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.625F, 1.0F);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        float thickness = 0.125F;
        setBlockBounds(0.0F, 0.0F, 0.0F, thickness, 1.0F, 1.0F);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, thickness);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        setBlockBounds(1.0F - thickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        setBlockBounds(0.0F, 0.0F, 1.0F - thickness, 1.0F, 1.0F, 1.0F);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    public boolean isVisible() {
        return false;
    }

    public void setBlockBoundsForState(WorldView worldIn, PackedVec3 pos) {
        setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Unlike BlockChest, placement keeps the superclass behaviour and only copies a display name
     * into the block entity.
     */
    public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack stack) {
        super.onBlockPlacedBy(world, pos, state, placer, stack);
        if (stack.hasDisplayName()) {
            TileEntity tileEntity = world.getBlockEntityAt(pos);
            if (tileEntity instanceof TileEntityTrapDoor) {
                ((TileEntityTrapDoor) tileEntity).setCustomName(stack.getDisplayName());
            }
        }

    }

    protected StateDefinition createBlockState() {
        return new StateDefinition(this, FACING, OPEN);
    }

    public TileEntity createTileEntity(World world, int md) {
        return new TileEntityTrapDoor();
    }

    public int getRenderTypeId() {
        return 3;
    }

    public boolean isTileEntity() {
        return true;
    }

    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
        updateOpenState(world, pos, state);
    }

    /**
     * The inventory is dropped and comparators are updated before the superclass removal runs.
     */
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
        TileEntity tileEntity = world.getBlockEntityAt(pos);
        if (tileEntity instanceof TileEntityTrapDoor) {
            ItemDropper.dropInventory(world, pos, (TileEntityTrapDoor) tileEntity);
            world.updateComparatorOutputLevel(pos, this);
        }

        super.onBlockRemoved(world, pos, state);
    }

    public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0xdcb & 0x40cf], new NotNoneFacingPredicate());
    public static final BooleanProperty OPEN = BooleanProperty.create(StringTable.strings[0x4736 & 0x2bff]);
}
