/*
 * Runs a two-block pair whose halves keep each other alive and whose lower half holds a sideSignal
 * flag. Player activation and setOpen flip or set sideSignal on the lower half. neighborChanged
 * removes a half whose partner or support is gone. It also copies redstone power at either half
 * into the upper half's powered flag and, when that changes, into sideSignal. Shape queries first
 * call setBlockBoundsBasedOnState, which packs both halves into one number with computeMetaAt and
 * sizes a thin slab from it. Only the lower half drops an item, chosen by which registered block
 * this is.
 */
package unnamed;

import java.util.Random;

/**
 * A two-block pair. The LOWER half sits at a position and its UPPER half at up() of it. The
 * lower half stores facing and sideSignal, the upper half stores mode and powered, and
 * getActualState merges the two.
 */
public class RedstoneComparatorBlock extends Block {

    public static final DirectionProperty facing;

    public static final BooleanProperty sideSignal;

    public static final EnumProperty<HingeSide> mode;

    public static final BooleanProperty powered;

    public static final EnumProperty<DoorHalf> type;

    @Override
    public int tickRate(World world) {
        // Scheduled updates for this block run after one tick.
        return 1;
    }

    static {
        // The five properties are built once at class load, before any constructor passes them to
        // createBlockState. Their names come from string tables.
        facing = DirectionProperty.create(StringTableQ.strings[0x4ecb & 0x1cf], HorizontalDirections.HORIZONTAL);
        sideSignal = BooleanProperty.create(StringTable.strings[~0x6701 & 0x27f]);
        mode = EnumProperty.create(StringTable.strings[~0x1f80 & 0x107f], HingeSide.class);
        powered = BooleanProperty.create(StringTable.strings[~0x7377 & 0x4290]);
        type = EnumProperty.create(StringTable.strings[0x29a9 & 0x291], DoorHalf.class);
    }

    @Override
    public Item getPickItem(final World world, final BlockPos blockPos) {
        return this.getComparatorItem();
    }

    @Override
    public Projectile rayTrace(final World world, final BlockPos blockPos, final Vec3 vec3, final Vec3 vec4) {
        // setBlockBounds stores a single box on the block object shared by every position, so it
        // is recomputed for this position just before the inherited trace runs.
        this.setBlockBoundsBasedOnState((WorldView)world, blockPos);
        return super.rayTrace(world, blockPos, vec3, vec4);
    }

    private void setBoundsForMeta(final int n) {
        // Slab thickness: 0.1875, i.e. 3/16 of a block.
        final float n2 = 0.1875f;
        // The starting box is two blocks tall and survives only if the facing matches none of the
        // four branches below.
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 2.0f, 1.0f);
        final Direction gm = getFacingFromMeta(n);
        final boolean poweredMeta = isPoweredMeta(n);
        final boolean sideMeta = isSideMeta(n);
        // Mask 0x4 of the packed value (the lower half's sideSignal) selects the second set of
        // slabs. Within that set, mask 0x10 (hinge RIGHT) chooses between two opposite faces.
        if (poweredMeta) {
            if (gm == Direction.EAST) {
                if (!sideMeta) {
                    // Example: facing EAST with mask 0x4 set and 0x10 clear gives a slab from z 0
                    // to 0.1875.
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, n2);
                }
                else {
                    this.setBlockBounds(0.0f, 0.0f, 1.0f - n2, 1.0f, 1.0f, 1.0f);
                }
            }
            else if (gm == Direction.SOUTH) {
                if (!sideMeta) {
                    this.setBlockBounds(1.0f - n2, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
                }
                else {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, n2, 1.0f, 1.0f);
                }
            }
            else if (gm == Direction.WEST) {
                if (!sideMeta) {
                    this.setBlockBounds(0.0f, 0.0f, 1.0f - n2, 1.0f, 1.0f, 1.0f);
                }
                else {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, n2);
                }
            }
            else if (gm == Direction.NORTH) {
                if (!sideMeta) {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, n2, 1.0f, 1.0f);
                }
                else {
                    this.setBlockBounds(1.0f - n2, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        }
        else if (gm == Direction.EAST) {
            // With mask 0x4 clear only the facing matters; EAST gives a slab from x 0 to 0.1875.
            this.setBlockBounds(0.0f, 0.0f, 0.0f, n2, 1.0f, 1.0f);
        }
        else if (gm == Direction.SOUTH) {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, n2);
        }
        else if (gm == Direction.WEST) {
            this.setBlockBounds(1.0f - n2, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        }
        else if (gm == Direction.NORTH) {
            this.setBlockBounds(0.0f, 0.0f, 1.0f - n2, 1.0f, 1.0f, 1.0f);
        }
    }

    @Override
    public boolean isPassable(final WorldView worldView, final BlockPos blockPos) {
        // Passability follows mask 0x4 of the packed value, the lower half's sideSignal, even when
        // asked at the upper half.
        return isPoweredMeta(computeMetaAt(worldView, blockPos));
    }

    @Override
    public BlockState2 getStateFromMeta(final int n) {
        // Mask 0x8 picks the half. An upper meta sets mode from 0x1 and powered from 0x2; a lower
        // meta sets facing from bits 0-1 and sideSignal from 0x4. Example: 11 is UPPER, RIGHT,
        // powered; 5 is LOWER, horizontal index 1 turned counter-clockwise, sideSignal true. The
        // other half's properties stay at their defaults.
        return ((n & 0x8) > 0) ? this.getDefaultState().withProperty(RedstoneComparatorBlock.type, DoorHalf.UPPER).withProperty(RedstoneComparatorBlock.mode, ((n & 0x1) > 0) ? HingeSide.RIGHT : HingeSide.LEFT).withProperty(RedstoneComparatorBlock.powered, (n & 0x2) > 0) : this.getDefaultState().withProperty(RedstoneComparatorBlock.type, DoorHalf.LOWER).withProperty(RedstoneComparatorBlock.facing, Direction.byHorizontalIndex(n & 0x3).rotateCounterClockwise()).withProperty(RedstoneComparatorBlock.sideSignal, (n & 0x4) > 0);
    }

    @Override
    public int getMetaFromState(final BlockState2 blockState) {
        int api = 0;
        if (blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.UPPER) {
            api |= 0x8;
            if (blockState.getValue(RedstoneComparatorBlock.mode) == HingeSide.RIGHT) {
                api |= 0x1;
            }
            if (blockState.getValue(RedstoneComparatorBlock.powered)) {
                api |= 0x2;
            }
        }
        else {
            // Facing is turned clockwise before its index is taken, undoing the counter-clockwise
            // turn in getStateFromMeta, so the two methods round-trip.
            api |= blockState.getValue(RedstoneComparatorBlock.facing).rotateClockwise().getHorizontalIndex();
            if (blockState.getValue(RedstoneComparatorBlock.sideSignal)) {
                api |= 0x4;
            }
        }
        // Upper halves use 8..11 and lower halves 0..7.
        return api;
    }

    @Override
    public BlockState2 getActualState(BlockState2 blockState, final WorldView worldView, final BlockPos blockPos) {
        // Each half copies the properties it lacks from its partner; if the partner position holds
        // another block, the stored defaults are kept.
        if (blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.LOWER) {
            final BlockState2 blockStateAt = worldView.getBlockStateAt(blockPos.up());
            if (blockStateAt.getBlock() == this) {
                blockState = blockState.withProperty(RedstoneComparatorBlock.mode, blockStateAt.getValue(RedstoneComparatorBlock.mode)).withProperty(RedstoneComparatorBlock.powered, blockStateAt.getValue(RedstoneComparatorBlock.powered));
            }
        }
        else {
            final BlockState2 blockStateAt2 = worldView.getBlockStateAt(blockPos.down());
            if (blockStateAt2.getBlock() == this) {
                blockState = blockState.withProperty(RedstoneComparatorBlock.facing, blockStateAt2.getValue(RedstoneComparatorBlock.facing)).withProperty(RedstoneComparatorBlock.sideSignal, blockStateAt2.getValue(RedstoneComparatorBlock.sideSignal));
            }
        }
        return blockState;
    }

    @Override
    public String getDisplayName() {
        // A table string is appended to the description id, then replaceAll, whose first argument
        // is a regular expression, rewrites the result before translation.
        return I18n.translate((this.getDescriptionId() + StringTableQ.strings[0x6d2 & ~0x2f29]).replaceAll(StringTable.strings[0x2ac & ~0x5f89], StringTable.strings[~0x7ace & 0xb3]));
    }

    @Override
    public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
        // Only the lower half yields an item, so breaking a whole pair drops one.
        return (blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.UPPER) ? null : this.getComparatorItem();
    }

    @Override
    public boolean onBlockActivated(final World world, final BlockPos blockPos, final BlockState2 blockState, final PlayerEntity entityPlayer, final Direction direction, final float n, final float n2, final float n3) {
        // For an IRON material, activation reports handled but changes nothing.
        if (super.material == Material.IRON) {
            return true;
        }
        // Activation on either half edits the lower half, where sideSignal is stored.
        final BlockPos blockPos2 = (blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.LOWER) ? blockPos : blockPos.down();
        final BlockState2 blockState2 = blockPos.equals(blockPos2) ? blockState : world.getBlockStateAt(blockPos2);
        if (blockState2.getBlock() != this) {
            // An upper half with no lower half below returns false, so the click is not consumed.
            return false;
        }
        final BlockState2 cycle = blockState2.cycle(RedstoneComparatorBlock.sideSignal);
        world.setBlockState(blockPos2, cycle, 2);
        // The range spans the lower half and the clicked position so that both are redrawn.
        world.markBlockRangeForRenderUpdate(blockPos2, blockPos);
        // Event 1003 follows sideSignal becoming true, 1006 sideSignal becoming false.
        world.playEvent(entityPlayer, cycle.getValue(RedstoneComparatorBlock.sideSignal) ? 1003 : 1006, blockPos, 0);
        return true;
    }

    private Item getComparatorItem() {
        // Identity checks against registered blocks pick the item; a block matching none of them
        // gets Items.OAK_DOOR.
        return (this == Registry.IRON_DOOR) ? Items.ironDoor : ((this == Registry.blockSpruceDoor) ? Items.spruceDoor : ((this == Registry.blockIronBlock) ? Items.birchDoor : ((this == Registry.blockSponge) ? Items.jungleDoor : ((this == Registry.blockDropper) ? Items.acaciaDoor : ((this == Registry.blockDarkOakDoor) ? Items.darkOakDoor : Items.OAK_DOOR)))));
    }

    @Override
    public void onBlockHarvested(final World world, final BlockPos blockPos, final BlockState2 blockState, final PlayerEntity entityPlayer) {
        final BlockPos west = blockPos.down();
        // In creative mode the lower half is cleared with setBlockToAir, which drops nothing.
        // Otherwise it is left to its own neighborChanged, which removes and drops it once up()
        // is no longer this block.
        if (entityPlayer.abilities.isCreativeMode && blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.UPPER && world.getBlockStateAt(west).getBlock() == this) {
            world.setBlockToAir(west);
        }
    }

    public static boolean isPoweredAt(final WorldView worldView, final BlockPos blockPos) {
        // Tests mask 0x4 of the packed value, the lower half's sideSignal, from either half.
        return isPoweredMeta(computeMetaAt(worldView, blockPos));
    }

    @Override
    public boolean canPlaceBlockAt(final World world, final BlockPos blockPos) {
        // The upper half goes to up(), so both positions must accept a block. The block at
        // down() must have a solid top, the same test neighborChanged uses to keep the lower half
        // alive.
        return blockPos.getY() < 255 && World.canBlockBeSupported(world, blockPos.down()) && super.canPlaceBlockAt(world, blockPos) && super.canPlaceBlockAt(world, blockPos.up());
    }

    protected static boolean isTypeFlagSet(final int n) {
        // Mask 0x8 marks a meta as an upper half.
        return (n & 0x8) != 0x0;
    }

    @Override
    public void neighborChanged(final World world, final BlockPos blockPos, final BlockState2 blockState, final Block block) {
        if (blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.UPPER) {
            final BlockPos west = blockPos.down();
            // An upper half with no lower half below removes itself, with no drop from this
            // branch.
            if (world.getBlockStateAt(west).getBlock() != this) {
                world.setBlockToAir(blockPos);
            }
            else if (block != this) {
                // Changes not raised by this block are handed to the lower half, which holds the
                // power logic; the check on block keeps this block's own updates from being
                // forwarded.
                this.neighborChanged(world, west, world.getBlockStateAt(west), block);
            }
        }
        else {
            boolean b = false;
            final BlockPos east = blockPos.up();
            final BlockState2 blockStateAt = world.getBlockStateAt(east);
            // A lower half without an upper partner is cleared.
            if (blockStateAt.getBlock() != this) {
                world.setBlockToAir(blockPos);
                b = true;
            }
            // Losing the solid top at down() removes both halves.
            if (!World.canBlockBeSupported(world, blockPos.down())) {
                world.setBlockToAir(blockPos);
                b = true;
                if (blockStateAt.getBlock() == this) {
                    world.setBlockToAir(east);
                }
            }
            // The item is dropped once, from the lower half, and only on the server.
            if (b) {
                if (!world.isRemote) {
                    this.dropBlockAsItem(world, blockPos, blockState, 0);
                }
            }
            else {
                // Power at either half counts; a signal reaching only the upper position still
                // makes b2 true.
                final boolean b2 = world.isBlockPowered(blockPos) || world.isBlockPowered(east);
                // Nothing changes unless power is present or the neighbour reports
                // isFlammableFluid, and never for a change raised by this block.
                if ((b2 || block.isFlammableFluid()) && block != this) {
                    // sideSignal is only compared after powered changes. Example: power arriving
                    // sets powered true, then sideSignal true with event 1003. If sideSignal was
                    // already true, only powered is written.
                    if (b2 != blockStateAt.getValue(RedstoneComparatorBlock.powered)) {
                        world.setBlockState(east, blockStateAt.withProperty(RedstoneComparatorBlock.powered, b2), 2);
                        if (b2 != blockState.getValue(RedstoneComparatorBlock.sideSignal)) {
                            world.setBlockState(blockPos, blockState.withProperty(RedstoneComparatorBlock.sideSignal, b2), 2);
                            world.markBlockRangeForRenderUpdate(blockPos, blockPos);
                            world.playEvent(null, b2 ? 1003 : 1006, blockPos, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public AxisBox getSelectedBoundingBox(final World world, final BlockPos blockPos) {
        // Bounds are refreshed for this position before the selection box is taken, as in
        // rayTrace.
        this.setBlockBoundsBasedOnState((WorldView)world, blockPos);
        return super.getSelectedBoundingBox(world, blockPos);
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    protected RedstoneComparatorBlock(final Material material) {
        super(material);
        // A new pair defaults to a lower half facing NORTH, hinge LEFT, with both flags false.
        this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(RedstoneComparatorBlock.facing, Direction.NORTH).withProperty(RedstoneComparatorBlock.sideSignal, false).withProperty(RedstoneComparatorBlock.mode, HingeSide.LEFT).withProperty(RedstoneComparatorBlock.powered, false).withProperty(RedstoneComparatorBlock.type, DoorHalf.LOWER));
    }

    protected static boolean isPoweredMeta(final int n) {
        // Packed mask 0x4 is the lower half's sideSignal bit.
        return (n & 0x4) != 0x0;
    }

    protected static boolean isSideMeta(final int n) {
        // Packed mask 0x10 is set by computeMetaAt when the upper half's hinge is RIGHT.
        return (n & 0x10) != 0x0;
    }

    public static Direction getFacingFromMeta(final int n) {
        // Bits 0-1 give a horizontal index, turned counter-clockwise as in getStateFromMeta.
        return Direction.byHorizontalIndex(n & 0x3).rotateCounterClockwise();
    }

    protected static int getBasicMeta(final int n) {
        // Keeps the lower half's three bits: the facing index and sideSignal.
        return n & 0x7;
    }

    @Override
    public AxisBox getCollisionBox(final World world, final BlockPos blockPos, final BlockState2 blockState) {
        this.setBlockBoundsBasedOnState((WorldView)world, blockPos);
        // Bounds are refreshed for this position before the collision box is taken.
        return super.getCollisionBox(world, blockPos, blockState);
    }

    /**
     * Sets sideSignal on the lower half to b, whichever half is given. If the flag already equals
     * b, nothing is written and no event plays.
     */
    public void setOpen(final World world, final BlockPos blockPos, final boolean b) {
        final BlockState2 blockState = world.getBlockStateAt(blockPos);
        if (blockState.getBlock() == this) {
            final BlockPos blockPos2 = (blockState.getValue(RedstoneComparatorBlock.type) == DoorHalf.LOWER) ? blockPos : blockPos.down();
            final BlockState2 blockState2 = (blockPos == blockPos2) ? blockState : world.getBlockStateAt(blockPos2);
            if (blockState2.getBlock() == this && blockState2.getValue(RedstoneComparatorBlock.sideSignal) != b) {
                world.setBlockState(blockPos2, blockState2.withProperty(RedstoneComparatorBlock.sideSignal, b), 2);
                world.markBlockRangeForRenderUpdate(blockPos2, blockPos);
                world.playEvent(null, b ? 1003 : 1006, blockPos, 0);
            }
        }
    }

    public static Direction getFacingAt(final WorldView worldView, final BlockPos blockPos) {
        // Reads the facing from the packed value's low two bits, from either half.
        return getFacingFromMeta(computeMetaAt(worldView, blockPos));
    }

    @Override
    protected StateDefinition createBlockState() {
        // All five properties are declared, though each half encodes only its own in meta.
        return new StateDefinition(this, RedstoneComparatorBlock.type, RedstoneComparatorBlock.facing, RedstoneComparatorBlock.sideSignal, RedstoneComparatorBlock.mode, RedstoneComparatorBlock.powered);
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.CUTOUT;
    }

    // Packs the position's own low bits with the hinge and powered bits of the other half of the pair
    public static int computeMetaAt(final WorldView worldView, final BlockPos blockPos) {
        final BlockState2 blockState = worldView.getBlockStateAt(blockPos);
        final int metaFromState = blockState.getBlock().getMetaFromState(blockState);
        final boolean typeFlagSet = isTypeFlagSet(metaFromState);
        final BlockState2 blockStateAt = worldView.getBlockStateAt(blockPos.down());
        // At an upper position the lower bits come from down(); at a lower position they come from
        // the position itself. The neighbour's meta is used whatever block stands there.
        final int n = typeFlagSet ? blockStateAt.getBlock().getMetaFromState(blockStateAt) : metaFromState;
        final BlockState2 blockStateAt2 = worldView.getBlockStateAt(blockPos.up());
        final int n2 = typeFlagSet ? metaFromState : blockStateAt2.getBlock().getMetaFromState(blockStateAt2);
        final boolean b = (n2 & 0x1) != 0x0;
        final boolean b2 = (n2 & 0x2) != 0x0;
        // Layout: bits 0-2 are the lower meta, 8 marks an upper position, 16 hinge RIGHT, 32
        // powered. Example: lower meta 6 and upper meta 9, asked at the lower position, give 6|16
        // = 22.
        return getBasicMeta(n) | (typeFlagSet ? 8 : 0) | (b ? 16 : 0) | (b2 ? 32 : 0);
    }

    @Override
    public void setBlockBoundsBasedOnState(final WorldView worldView, final BlockPos blockPos) {
        this.setBoundsForMeta(computeMetaAt(worldView, blockPos));
    }
}
