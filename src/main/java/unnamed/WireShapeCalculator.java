/*
 * Works out and writes the shape of one wire from the wires around it, then relinks those wires to
 * it. A calculator is built for a position and state and starts with the two positions its current
 * shape links. computeShape probes the four horizontal sides through getNeighborWire. For each
 * wire it finds, pruneNeighbors first cuts that wire's list to partners that link back, and
 * canJoin then says whether the wire still has room. The answers pick a straight, corner or
 * ascending shape, the new state is written, and each wire now linked gets linkNeighbor, which
 * adds this position and reshapes and writes that wire.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class WireShapeCalculator
{
    private final PackedVec3 pos;
    /**
     * Copied from the wire block's connectsToSides; when true, neither computeShape nor
     * linkNeighbor chooses a corner shape.
     */
    private final boolean sideConnecting;
    /**
     * Positions this wire links. The list is filled from the current shape and later replaced by
     * the real positions of confirmed partners.
     */
    private final List<PackedVec3> neighbors;
    /**
     * Block of the state given to the constructor; its shape property is the one written into
     * state.
     */
    private final AbstractWireBlock wireBlock;
    /**
     * Block passed to the constructor. Its shape property is read there, and it is handed on to
     * every neighbour calculator.
     */
    final AbstractWireBlock wireBlockRef;
    private final World world;
    /**
     * Replaced by computeShape and linkNeighbor each time they choose a shape.
     */
    private BlockState2 state;

    /**
     * Keeps only entries where a wire is found (at, above or below the entry) that points back
     * here. Each kept entry becomes that wire's real position.
     */
    private void pruneNeighbors() {
        // Decrementing i after a removal re-examines the entry that slid into slot i.
        for (int i = 0; i < this.neighbors.size(); ++i) {
            final WireShapeCalculator neighborWire = this.getNeighborWire(this.neighbors.get(i));
            if (neighborWire != null && neighborWire.isNeighborContained(this)) {
                // Example: an entry (4, 64, 5) whose wire was found at (4, 65, 5) becomes (4, 65,
                // 5).
                this.neighbors.set(i, neighborWire.pos);
            }
            else {
                this.neighbors.remove(i--);
            }
        }
    }

    /**
     * Each shape names two positions. The ascending ones shift one end a step up, e.g.
     * ASCENDING_EAST links pos.west() and pos.east().up().
     */
    private void setNeighborsForShape(final WireShape wireShape) {
        // The old list is discarded, so entries added by linkNeighbor or rewritten by pruning are
        // lost.
        this.neighbors.clear();
        switch (wireShape) {
            case NORTH_SOUTH: {
                this.neighbors.add(this.pos.north());
                this.neighbors.add(this.pos.south());
                break;
            }
            case EAST_WEST: {
                this.neighbors.add(this.pos.west());
                this.neighbors.add(this.pos.east());
                break;
            }
            case ASCENDING_EAST: {
                this.neighbors.add(this.pos.west());
                this.neighbors.add(this.pos.east().up());
                break;
            }
            case ASCENDING_WEST: {
                this.neighbors.add(this.pos.west().up());
                this.neighbors.add(this.pos.east());
                break;
            }
            case ASCENDING_NORTH: {
                this.neighbors.add(this.pos.north().up());
                this.neighbors.add(this.pos.south());
                break;
            }
            case ASCENDING_SOUTH: {
                this.neighbors.add(this.pos.north());
                this.neighbors.add(this.pos.south().up());
                break;
            }
            case SOUTH_EAST: {
                // Corner shapes link two horizontal positions at the same level; SOUTH_EAST links
                // pos.east() and pos.south().
                this.neighbors.add(this.pos.east());
                this.neighbors.add(this.pos.south());
                break;
            }
            case SOUTH_WEST: {
                this.neighbors.add(this.pos.west());
                this.neighbors.add(this.pos.south());
                break;
            }
            case NORTH_WEST: {
                this.neighbors.add(this.pos.west());
                this.neighbors.add(this.pos.north());
                break;
            }
            case NORTH_EAST: {
                this.neighbors.add(this.pos.east());
                this.neighbors.add(this.pos.north());
                break;
            }
        }
    }

    public BlockState2 getState() {
        return this.state;
    }

    protected int countPoweredNeighbors() {
        int count = 0;
        // Counts each direction of HorizontalDirections.HORIZONTAL whose step has a wire nearby;
        // RedstoneWireBlock reshapes only on a count of 3.
        for (final Object direction : HorizontalDirections.HORIZONTAL) {
            if (this.hasWireNeighbor(this.pos.step((Direction)direction))) {
                ++count;
            }
        }
        return count;
    }

    private boolean hasWireNeighbor(final PackedVec3 target) {
        // A wire counts when it sits at target or one step above or below it.
        return AbstractWireBlock.isWireAt(this.world, target) || AbstractWireBlock.isWireAt(this.world, target.up()) || AbstractWireBlock.isWireAt(this.world, target.down());
    }

    private boolean canJoin(final WireShapeCalculator tile) {
        // Joining is allowed when the other wire is already linked, or when this wire does not
        // hold exactly two links. For example, a wire pruned down to one partner still has room.
        return this.isNeighborContained(tile) || this.neighbors.size() != 2;
    }

    private boolean tryAddNeighbor(final PackedVec3 neighborPos) {
        final WireShapeCalculator neighborWire = this.getNeighborWire(neighborPos);
        if (neighborWire == null) {
            return false;
        }
        // Pruning first drops links to positions that no longer hold a wire pointing back, so a
        // stale partner does not block the join.
        neighborWire.pruneNeighbors();
        return neighborWire.canJoin(this);
    }

    public WireShapeCalculator computeShape(final boolean powered, final boolean forceUpdate) {
        // up and down hold pos.west() and pos.east(), and the joins flags below follow those
        // positions.
        final PackedVec3 north = this.pos.north();
        final PackedVec3 south = this.pos.south();
        final PackedVec3 up = this.pos.west();
        final PackedVec3 down = this.pos.east();
        // Each probe builds a throwaway calculator for the neighbour; the ones used for linking
        // are rebuilt after the state is written.
        final boolean joinsNorth = this.tryAddNeighbor(north);
        final boolean joinsSouth = this.tryAddNeighbor(south);
        final boolean joinsUp = this.tryAddNeighbor(up);
        final boolean joinsDown = this.tryAddNeighbor(down);
        WireShape wireShape = null;
        // Links on one axis only give a straight shape. With side connection off, an exact
        // perpendicular pair gives a corner.
        if ((joinsNorth || joinsSouth) && !joinsUp && !joinsDown) {
            wireShape = WireShape.NORTH_SOUTH;
        }
        if ((joinsUp || joinsDown) && !joinsNorth && !joinsSouth) {
            wireShape = WireShape.EAST_WEST;
        }
        if (!this.sideConnecting) {
            if (joinsSouth && joinsDown && !joinsNorth && !joinsUp) {
                wireShape = WireShape.SOUTH_EAST;
            }
            if (joinsSouth && joinsUp && !joinsNorth && !joinsDown) {
                wireShape = WireShape.SOUTH_WEST;
            }
            if (joinsNorth && joinsUp && !joinsSouth && !joinsDown) {
                wireShape = WireShape.NORTH_WEST;
            }
            if (joinsNorth && joinsDown && !joinsSouth && !joinsUp) {
                wireShape = WireShape.NORTH_EAST;
            }
        }
        // Ambiguous case, such as three or four joined sides: NORTH_SOUTH if north or south joins,
        // then EAST_WEST overrides if the west or east position joins.
        if (wireShape == null) {
            if (joinsNorth || joinsSouth) {
                wireShape = WireShape.NORTH_SOUTH;
            }
            if (joinsUp || joinsDown) {
                wireShape = WireShape.EAST_WEST;
            }
            if (!this.sideConnecting) {
                // The power flag decides which corner wins when several fit
                if (powered) {
                    // Later matches overwrite earlier ones. Example with north, south and
                    // pos.west() joined: powered passes SOUTH_WEST then NORTH_WEST, ending on
                    // NORTH_WEST, while unpowered passes NORTH_WEST then SOUTH_WEST, ending on
                    // SOUTH_WEST.
                    if (joinsSouth && joinsDown) {
                        wireShape = WireShape.SOUTH_EAST;
                    }
                    if (joinsUp && joinsSouth) {
                        wireShape = WireShape.SOUTH_WEST;
                    }
                    if (joinsDown && joinsNorth) {
                        wireShape = WireShape.NORTH_EAST;
                    }
                    if (joinsNorth && joinsUp) {
                        wireShape = WireShape.NORTH_WEST;
                    }
                }
                else {
                    if (joinsNorth && joinsUp) {
                        wireShape = WireShape.NORTH_WEST;
                    }
                    if (joinsDown && joinsNorth) {
                        wireShape = WireShape.NORTH_EAST;
                    }
                    if (joinsUp && joinsSouth) {
                        wireShape = WireShape.SOUTH_WEST;
                    }
                    if (joinsSouth && joinsDown) {
                        wireShape = WireShape.SOUTH_EAST;
                    }
                }
            }
        }
        // A wire one step above an end makes the shape ascending. The second check wins if both
        // ends match.
        if (wireShape == WireShape.NORTH_SOUTH) {
            if (AbstractWireBlock.isWireAt(this.world, north.up())) {
                wireShape = WireShape.ASCENDING_NORTH;
            }
            if (AbstractWireBlock.isWireAt(this.world, south.up())) {
                wireShape = WireShape.ASCENDING_SOUTH;
            }
        }
        if (wireShape == WireShape.EAST_WEST) {
            if (AbstractWireBlock.isWireAt(this.world, down.up())) {
                wireShape = WireShape.ASCENDING_EAST;
            }
            if (AbstractWireBlock.isWireAt(this.world, up.up())) {
                wireShape = WireShape.ASCENDING_WEST;
            }
        }
        if (wireShape == null) {
            // With no joined side at all, the shape defaults to NORTH_SOUTH.
            wireShape = WireShape.NORTH_SOUTH;
        }
        // The list now names the two positions of the chosen shape, which the relink loop below
        // walks.
        this.setNeighborsForShape(wireShape);
        this.state = this.state.withProperty(this.wireBlock.getShapeProperty(), wireShape);
        // Skipped when the world already holds this exact state and forceUpdate is false, so an
        // unchanged wire is neither rewritten nor relinked.
        if (forceUpdate || this.world.getBlockStateAt(this.pos) != this.state) {
            this.world.setBlockState(this.pos, this.state, 3);
            for (int i = 0; i < this.neighbors.size(); ++i) {
                final WireShapeCalculator neighborWire = this.getNeighborWire(this.neighbors.get(i));
                if (neighborWire != null) {
                    neighborWire.pruneNeighbors();
                    // A partner is relinked only if, after pruning, it already lists this wire or
                    // has a free slot.
                    if (neighborWire.canJoin(this)) {
                        neighborWire.linkNeighbor(this);
                    }
                }
            }
        }
        return this;
    }

    private boolean containsNeighbor(final PackedVec3 target) {
        for (int i = 0; i < this.neighbors.size(); ++i) {
            final PackedVec3 neighbor = this.neighbors.get(i);
            // Y is ignored, so a link to the block one level above or below in the same column
            // still matches; this is what lets ascending ends count.
            if (neighbor.getX() == target.getX() && neighbor.getZ() == target.getZ()) {
                return true;
            }
        }
        return false;
    }

    private boolean isNeighborContained(final WireShapeCalculator other) {
        return this.containsNeighbor(other.pos);
    }

    private void linkNeighbor(final WireShapeCalculator other) {
        // The new partner is appended without clearing the list, and the shape is derived from
        // everything the list holds.
        this.neighbors.add(other.pos);
        final PackedVec3 north = this.pos.north();
        final PackedVec3 south = this.pos.south();
        final PackedVec3 up = this.pos.west();
        final PackedVec3 down = this.pos.east();
        final boolean hasNorth = this.containsNeighbor(north);
        final boolean hasSouth = this.containsNeighbor(south);
        final boolean hasUp = this.containsNeighbor(up);
        final boolean hasDown = this.containsNeighbor(down);
        WireShape wireShape = null;
        // There is no power tie-break here. When three or four sides are listed, EAST_WEST stands,
        // because a corner needs an exact perpendicular pair.
        if (hasNorth || hasSouth) {
            wireShape = WireShape.NORTH_SOUTH;
        }
        if (hasUp || hasDown) {
            wireShape = WireShape.EAST_WEST;
        }
        if (!this.sideConnecting) {
            if (hasSouth && hasDown && !hasNorth && !hasUp) {
                wireShape = WireShape.SOUTH_EAST;
            }
            if (hasSouth && hasUp && !hasNorth && !hasDown) {
                wireShape = WireShape.SOUTH_WEST;
            }
            if (hasNorth && hasUp && !hasSouth && !hasDown) {
                wireShape = WireShape.NORTH_WEST;
            }
            if (hasNorth && hasDown && !hasSouth && !hasUp) {
                wireShape = WireShape.NORTH_EAST;
            }
        }
        if (wireShape == WireShape.NORTH_SOUTH) {
            if (AbstractWireBlock.isWireAt(this.world, north.up())) {
                wireShape = WireShape.ASCENDING_NORTH;
            }
            if (AbstractWireBlock.isWireAt(this.world, south.up())) {
                wireShape = WireShape.ASCENDING_SOUTH;
            }
        }
        if (wireShape == WireShape.EAST_WEST) {
            if (AbstractWireBlock.isWireAt(this.world, down.up())) {
                wireShape = WireShape.ASCENDING_EAST;
            }
            if (AbstractWireBlock.isWireAt(this.world, up.up())) {
                wireShape = WireShape.ASCENDING_WEST;
            }
        }
        if (wireShape == null) {
            wireShape = WireShape.NORTH_SOUTH;
        }
        this.state = this.state.withProperty(this.wireBlock.getShapeProperty(), wireShape);
        // Written unconditionally with flag 3, unlike the change check in computeShape.
        this.world.setBlockState(this.pos, this.state, 3);
    }

    // Looks for a wire at the position itself, then one block up, then one block down
    private WireShapeCalculator getNeighborWire(final PackedVec3 neighborPos) {
        // The first of the three positions that holds an isPowerSource block wins; its calculator
        // is built with wireBlockRef and the state found there.
        final BlockState2 blockState = this.world.getBlockStateAt(neighborPos);
        if (AbstractWireBlock.isPowerSource(blockState)) {
            return new WireShapeCalculator(this.wireBlockRef, this.world, neighborPos, blockState);
        }
        final PackedVec3 east = neighborPos.up();
        final BlockState2 eastState = this.world.getBlockStateAt(east);
        if (AbstractWireBlock.isPowerSource(eastState)) {
            return new WireShapeCalculator(this.wireBlockRef, this.world, east, eastState);
        }
        final PackedVec3 west = neighborPos.down();
        final BlockState2 westState = this.world.getBlockStateAt(west);
        if (AbstractWireBlock.isPowerSource(westState)) {
            return new WireShapeCalculator(this.wireBlockRef, this.world, west, westState);
        }
        // Returns null when none of the three positions qualifies, and callers then skip that
        // side.
        return null;
    }

    public WireShapeCalculator(final AbstractWireBlock wireBlockRef, final World world, final BlockPos pos, final BlockState2 blockState) {
        this.wireBlockRef = wireBlockRef;
        this.neighbors = Lists.newArrayList();
        this.world = world;
        // Copied into a PackedVec3, the type that every neighbour position uses.
        this.pos = new PackedVec3(pos);
        this.state = blockState;
        this.wireBlock = (AbstractWireBlock)blockState.getBlock();
        final WireShape wireShape = blockState.getValue(wireBlockRef.getShapeProperty());
        this.sideConnecting = this.wireBlock.connectsToSides;
        // Seeds the list from the current shape, so pruneNeighbors and canJoin can run before any
        // computeShape.
        this.setNeighborsForShape(wireShape);
    }
}
