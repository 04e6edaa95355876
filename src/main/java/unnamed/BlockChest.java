/*
 * Dispenser-style block whose inventory lives in a TileEntityDispenser. Redstone power at the
 * block or the block above sets TRIGGERED and schedules a tick four ticks later. updateTick then
 * calls dispense, which takes the slot chosen by findFilledSlot and hands its stack to the
 * DispenseBehavior looked up in TILE_ENTITY_MAP. Placement takes FACING from the placer, and
 * onBlockAdded then runs updateShape, which can turn the block away from a full neighbour in
 * front. Metadata packs the facing index into the low three bits and TRIGGERED into bit 8.
 */
package unnamed;

import java.util.Random;

public class BlockChest extends SupportedBlock {
    protected Random rand = new Random();

    protected BlockChest() {
        super(Material.STONE_TRANSPARENT);
        setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(TRIGGERED, Boolean.FALSE));
        setCreativeTab(Category.THIRD);
    }

    public int tickRate(World world) {
        return 4;
    }

    /**
     * Ignores the given state and always yields the default state with FACING set to south.
     */
    public BlockState2 getInitialState(BlockState2 state) {
        return this.getDefaultState().withProperty(FACING, Direction.SOUTH);
    }

    /**
     * The inventory is dropped and comparators are updated before the superclass removal runs.
     */
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
        TileEntity tileEntity = world.getBlockEntityAt(pos);
        if (tileEntity instanceof TileEntityDispenser) {
            ItemDropper.dropInventory(world, pos, (TileEntityDispenser) tileEntity);
            world.updateComparatorOutputLevel(pos, this);
        }

        super.onBlockRemoved(world, pos, state);
    }

    /**
     * The client returns true without acting. The server opens the inventory and records stat12
     * for a TileEntityDropper or stat08 for any other TileEntityDispenser. It returns true even
     * when no block entity is found.
     */
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
        if (world.isRemote) {
            return true;
        } else {
            TileEntity tileEntity = world.getBlockEntityAt(pos);
            if (tileEntity instanceof TileEntityDispenser) {
                player.openContainer((Inventory) (TileEntityDispenser) tileEntity);
                if (tileEntity instanceof TileEntityDropper) {
                    player.addStat(MappingRegistry.stat12);
                } else {
                    player.addStat(MappingRegistry.stat08);
                }
            }

            return true;
        }
    }

    public int getComparatorOverride(World world, BlockPos pos) {
        return Container.getComparatorSignal(world.getBlockEntityAt(pos));
    }

    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        return getDefaultState().withProperty(FACING, BlockHelper.getFacingFromEntity(world, pos, placer)).withProperty(TRIGGERED, Boolean.FALSE);
    }

    public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
        super.onBlockAdded(world, pos, state);
        BlockChest.this.updateShape(world, pos, state);
    }

    public int getMetaFromState(BlockState2 state) {
        // Example: facing index 3 while triggered gives 3 | 8 = 11.
        int i = 0 | state.getValue(FACING).getIndex();
        if (state.getValue(TRIGGERED)) {
            i |= 8;
        }

        return i;
    }

    public BlockState2 getStateFromMeta(int meta) {
        // Reverses getMetaFromState: meta 11 gives facing index 3 (11 & 7) and TRIGGERED true (11
        // & 8).
        return getDefaultState().withProperty(FACING, getFacingFromMeta(meta)).withProperty(TRIGGERED, (meta & 8) > 0);
    }

    public void onBlockPlacedBy(World world, BlockPos pos, BlockState2 state, LivingEntity placer, ItemStack itemStack) {
        // Facing is set again from the placer, and a named item stack passes its display name to
        // the block entity.
        world.setBlockState(pos, state.withProperty(FACING, BlockHelper.getFacingFromEntity(world, pos, placer)), 2);
        if (itemStack.hasDisplayName()) {
            TileEntity tileEntity = world.getBlockEntityAt(pos);
            if (tileEntity instanceof TileEntityDispenser) {
                ((TileEntityDispenser) tileEntity).setCustomName(itemStack.getDisplayName());
            }
        }

    }

    public TileEntity createTileEntity(World world, int md) {
        return new TileEntityDispenser();
    }

    public int getRenderTypeId() {
        return 3;
    }

    public boolean isTileEntity() {
        return true;
    }

    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
        // Power is taken from this block or the block above it.
        boolean powered = world.isBlockPowered(pos) || world.isBlockPowered(pos.up());
        // Only edges act. A rise schedules a dispense tick and sets TRIGGERED, while a fall only
        // clears it, so continuous power dispenses once.
        boolean triggered = state.getValue(TRIGGERED);
        if (powered && !triggered) {
            world.scheduleUpdate(pos, this, this.tickRate(world));
            world.setBlockState(pos, state.withProperty(TRIGGERED, Boolean.TRUE), 4);
        } else if (!powered && triggered) {
            world.setBlockState(pos, state.withProperty(TRIGGERED, Boolean.FALSE), 4);
        }

    }

    /**
     * Server-only. If the block FACING points to is full and the opposite one is not, the facing
     * flips. The north-south pair is checked first and then west-east, where upFull holds west and
     * downFull holds east. The new state is written with TRIGGERED reset to false.
     */
    private void updateShape(World world, BlockPos pos, BlockState2 state) {
        if (!world.isRemote) {
            Direction facing = state.getValue(FACING);
            boolean northFull = world.getBlockStateAt(pos.north()).getBlock().isFullCube();
            boolean southFull = world.getBlockStateAt(pos.south()).getBlock().isFullCube();
            if (facing == Direction.NORTH && northFull && !southFull) {
                facing = Direction.SOUTH;
            } else if (facing == Direction.SOUTH && southFull && !northFull) {
                facing = Direction.NORTH;
            } else {
                boolean upFull = world.getBlockStateAt(pos.west()).getBlock().isFullCube();
                boolean downFull = world.getBlockStateAt(pos.east()).getBlock().isFullCube();
                if (facing == Direction.WEST && upFull && !downFull) {
                    facing = Direction.EAST;
                } else if (facing == Direction.EAST && downFull && !upFull) {
                    facing = Direction.WEST;
                }
            }

            world.setBlockState(pos, state.withProperty(FACING, facing).withProperty(TRIGGERED, Boolean.FALSE), 2);
        }

    }

    protected DispenseBehavior getDispenseBehavior(ItemStack stack) {
        // A null stack looks up a null key in TILE_ENTITY_MAP, which is built with a
        // ProjectileDispenseBehavior argument.
        return TILE_ENTITY_MAP.get(stack == null ? null : stack.getItem());
    }

    protected void dispense(World world, BlockPos pos) {
        BlockWorldPos blockSourceImpl = new BlockWorldPos(world, pos);
        // The cast assumes a TileEntityDispenser here. A null block entity skips dispensing.
        TileEntityDispenser chest = (TileEntityDispenser) blockSourceImpl.getBlockEntity();
        if (chest != null) {
            int i = chest.findFilledSlot();
            // A negative slot index means there is nothing to dispense, and the block only plays
            // world event 1001.
            if (i < 0) {
                world.playEvent(1001, pos, 0);
            } else {
                ItemStack itemstack = chest.getStack(i);
                DispenseBehavior behavior = this.getDispenseBehavior(itemstack);
                // A NOOP behaviour leaves the slot untouched. Otherwise the returned stack
                // replaces the slot, and a size of zero or less empties it to null.
                if (behavior != DispenseBehavior.NOOP) {
                    ItemStack remaining = behavior.dispense(blockSourceImpl, itemstack);
                    chest.setStack(i, remaining.stackSize <= 0 ? null : remaining);
                }
            }
        }

    }

    public static Direction getFacingFromMeta(int meta) {
        return Direction.fromIndex(meta & 7);
    }

    /**
     * Returns the point 0.7 from the source coordinates along the facing read from the source's
     * data value. For example, offsets (0, 0, 1) with source z 5.5 give z 6.2.
     */
    public static PositionProvider getPositionProvider(DispenseSource source) {
        Direction facing = getFacingFromMeta(source.getDataValue());
        double x = source.getX() + 0.7D * (double) facing.getOffsetX();
        double y = source.getY() + 0.7D * (double) facing.getOffsetY();
        double z = source.getZ() + 0.7D * (double) facing.getOffsetZ();
        return new SimplePosition(x, y, z);
    }

    /**
     * Reached through the tick scheduled in neighborChanged, and dispenses only on the server.
     */
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand) {
        if (!world.isRemote) {
            BlockChest.this.dispense(world, pos);
        }
    }

    protected StateDefinition createBlockState() {
        return new StateDefinition(this, FACING, TRIGGERED);
    }

    public static final DefaultingMap<Item, DispenseBehavior> TILE_ENTITY_MAP = new DefaultingMap<Item, DispenseBehavior>(new ProjectileDispenseBehavior());
    public static final DirectionProperty FACING = DirectionProperty.createAll(StringTableQ.strings[~0x3734 & 0x6cf]);
    public static final BooleanProperty TRIGGERED = BooleanProperty.create(StringTableQ.strings[~0x7d07 & 0x23ea]);
}
