/*
 * Shared behaviour for wire blocks that have no collision box, need support below, and keep their
 * shape in one WireShape value read through getShapeProperty. On the server, onBlockAdded runs
 * getStateAfterUpdate, which hands the state to a WireShapeCalculator that picks and writes a
 * shape. For side-connecting wires, onBlockAdded then calls neighborChanged. neighborChanged drops
 * the block when its support is gone and otherwise passes control to the onWireUpdate hook that
 * subclasses override. The selection box grows for ascending shapes, and removal notifies the
 * neighbours whose links may depend on this wire.
 */
package unnamed;

/**
 * Base for wires whose shape lives in the WireShape property from getShapeProperty. A wire stays
 * only while the block at pos.down() is solid.
 */
public abstract class AbstractWireBlock extends Block
{
    /**
     * Set once by the subclass constructor. When true, the calculator never picks a corner shape,
     * and onBlockAdded and onBlockRemoved do their extra neighbour work.
     */
    protected final boolean connectsToSides;

    /**
     * Hook run from neighborChanged only after the wire has passed the support check; it does
     * nothing here.
     */
    protected void onWireUpdate(final World world, final BlockPos pos, final BlockState2 blockState, final Block block) {
    }

    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    public boolean canPlaceBlockAt(final World world, final BlockPos pos) {
        // Uses the same test on pos.down() as neighborChanged; the extra side support that
        // ascending shapes need is not checked at placement.
        return World.canBlockBeSupported(world, pos.down());
    }

    @Override
    public Projectile rayTrace(final World world, final BlockPos pos, final Vec3 start, final Vec3 end) {
        // Bounds are refreshed from the world first, so an ascending wire is hit-tested with its
        // 0.625-high box rather than whatever box was last set.
        this.setBlockBoundsBasedOnState((WorldView)world, pos);
        return super.rayTrace(world, pos, start, end);
    }

    @Override
    public int getMetaCount() {
        return 0;
    }

    @Override
    public void neighborChanged(final World world, final BlockPos pos, final BlockState2 blockState, final Block block) {
        // Drops and shape updates happen only when world.isRemote is false.
        if (world.isRemote) {
            return;
        }
        final WireShape wireShape = blockState.getValue(this.getShapeProperty());
        boolean shouldDrop = !World.canBlockBeSupported(world, pos.down());
        // An ascending shape also needs its own extra solid block. A missing one drops the wire
        // even when pos.down() is solid.
        if (wireShape == WireShape.ASCENDING_EAST && !World.canBlockBeSupported(world, pos.east())) {
            shouldDrop = true;
        }
        else if (wireShape == WireShape.ASCENDING_WEST && !World.canBlockBeSupported(world, pos.west())) {
            shouldDrop = true;
        }
        else if (wireShape == WireShape.ASCENDING_NORTH && !World.canBlockBeSupported(world, pos.north())) {
            shouldDrop = true;
        }
        else if (wireShape == WireShape.ASCENDING_SOUTH && !World.canBlockBeSupported(world, pos.south())) {
            shouldDrop = true;
        }
        // A dropped wire is turned to air and onWireUpdate is skipped, so the subclass hook never
        // sees a wire that is being removed.
        if (shouldDrop) {
            this.dropBlockAsItem(world, pos, blockState, 0);
            world.setBlockToAir(pos);
        }
        else {
            this.onWireUpdate(world, pos, blockState, block);
        }
    }

    protected BlockState2 getStateAfterUpdate(final World world, final BlockPos pos, BlockState2 blockState, final boolean forceUpdate) {
        if (!world.isRemote) {
            // The current world power at pos decides corner tie-breaks in computeShape, and
            // forceUpdate makes it write the state even when nothing changed. On a remote world
            // the given state is returned unchanged.
            final WireShapeCalculator calculator = new WireShapeCalculator(this, world, pos, blockState);
            final boolean worldPowered = world.isBlockPowered(pos);
            blockState = calculator.computeShape(worldPowered, forceUpdate).getState();
        }
        return blockState;
    }

    public static boolean isPowerSource(final BlockState2 blockState) {
        final Block block = blockState.getBlock();
        return block == Registry.blockSandstone || block == Registry.blockCobble || block == Registry.blockDetectorRail || block == Registry.blockDriedKelp;
    }

    @Override
    public void setBlockBoundsBasedOnState(final WorldView iBlockAccess, final BlockPos pos) {
        final BlockState2 blockState = iBlockAccess.getBlockStateAt(pos);
        // If the block at pos is not this one, wireShape is null and the flat box is used.
        final WireShape wireShape = (blockState.getBlock() == this) ? blockState.getValue(this.getShapeProperty()) : null;
        if (wireShape != null && wireShape.isAscending()) {
            // Example: ASCENDING_NORTH gets a box 0.625 high; every non-ascending shape gets one
            // 0.125 high.
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.625f, 1.0f);
        }
        else {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.125f, 1.0f);
        }
    }

    @Override
    public AxisBox getCollisionBox(final World world, final BlockPos pos, final BlockState2 blockState) {
        return null;
    }

    protected AbstractWireBlock(final boolean connectsToSides) {
        super(Material.AIR_PUSH);
        this.connectsToSides = connectsToSides;
        // Starts with the same flat 0.125-high box that setBlockBoundsBasedOnState uses for
        // non-ascending shapes.
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.125f, 1.0f);
        this.setCreativeTab(Category.FOURTH);
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.NONE;
    }

    @Override
    public void onBlockRemoved(final World world, final BlockPos pos, final BlockState2 blockState) {
        super.onBlockRemoved(world, pos, blockState);
        // Ascending wires also notify the neighbours of pos.up().
        if (blockState.getValue(this.getShapeProperty()).isAscending()) {
            world.notifyNeighborsOfChange(pos.up(), this);
        }
        // Side-connecting wires also notify the blocks around pos and around the support at
        // pos.down().
        if (this.connectsToSides) {
            world.notifyNeighborsOfChange(pos, this);
            world.notifyNeighborsOfChange(pos.down(), this);
        }
    }

    @Override
    public void onBlockAdded(final World world, final BlockPos pos, final BlockState2 blockState) {
        if (!world.isRemote) {
            // forceUpdate is true, so the new shape is written and neighbour wires are relinked
            // even if the computed state equals the current one.
            final BlockState2 stateAfterUpdate = this.getStateAfterUpdate(world, pos, blockState, true);
            if (this.connectsToSides) {
                // The recalculated state, not the one passed in, goes to neighborChanged, which
                // may drop the wire or run onWireUpdate with it.
                this.neighborChanged(world, pos, stateAfterUpdate, this);
            }
        }
    }

    public static boolean isWireAt(final World world, final PackedVec3 pos) {
        // Takes a PackedVec3 and tests the block state there with isPowerSource;
        // WireShapeCalculator uses this for its wire probes.
        return isPowerSource(world.getBlockStateAt(pos));
    }

    /**
     * Each subclass returns its own static shape property, and the calculator reads and writes
     * shapes only through it.
     */
    public abstract PropertyKey<WireShape> getShapeProperty();
}
