/*
 * Side-connecting wire whose powered flag holds only while a chain of connected powered wires
 * leads to one that the world powers directly. onWireUpdate asks the world first and otherwise
 * walks the chain both ways. propagatePower steps one block along the current shape.
 * canPropagateTo then checks that the next block is a matching, already powered wire before
 * recursing from it. When the result differs from the stored flag, the state is rewritten and
 * nearby blocks are notified.
 */
package unnamed;

public class PoweredWireBlock extends AbstractWireBlock
{
    public static final BooleanProperty powered;
    public static final EnumProperty<WireShape> shape = EnumProperty.create(StringTable3.strings[(~0x7C51) & 0x33A6], WireShape.class, new ExcludedTypePredicate());

    @Override
    public PropertyKey<WireShape> getShapeProperty() {
        return PoweredWireBlock.shape;
    }

    // Follows the wire in one direction, giving up after 8 steps
    protected boolean propagatePower(final World world, final BlockPos pos, final BlockState2 blockState, final boolean searchForward, final int depth) {
        // depth counts the wires already passed, so a chain reaches at most eight wires beyond the
        // starting one before it fails.
        if (depth >= 8) {
            return false;
        }
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        // When the step climbs, only the raised position is tried; otherwise the same level is
        // tried and then the level one below.
        boolean checkBelow = true;
        WireShape wireShape = blockState.getValue(PoweredWireBlock.shape);
        switch (wireShape) {
            case NORTH_SOUTH: {
                if (searchForward) {
                    ++z;
                    break;
                }
                --z;
                break;
            }
            case EAST_WEST: {
                if (searchForward) {
                    --x;
                    break;
                }
                ++x;
                break;
            }
            case ASCENDING_EAST: {
                if (searchForward) {
                    --x;
                }
                else {
                    ++x;
                    ++y;
                    checkBelow = false;
                }
                // After leaving an ascending wire the search treats the direction as flat, so
                // canPropagateTo applies the straight-axis checks.
                wireShape = WireShape.EAST_WEST;
                break;
            }
            case ASCENDING_WEST: {
                if (searchForward) {
                    --x;
                    ++y;
                    checkBelow = false;
                }
                else {
                    ++x;
                }
                wireShape = WireShape.EAST_WEST;
                break;
            }
            case ASCENDING_NORTH: {
                if (searchForward) {
                    ++z;
                }
                else {
                    --z;
                    ++y;
                    checkBelow = false;
                }
                wireShape = WireShape.NORTH_SOUTH;
                break;
            }
            case ASCENDING_SOUTH: {
                if (searchForward) {
                    ++z;
                    ++y;
                    checkBelow = false;
                }
                else {
                    --z;
                }
                wireShape = WireShape.NORTH_SOUTH;
                break;
            }
        }
        // Example: NORTH_SOUTH at (5, 64, 5) with searchForward tries (5, 64, 6) and then (5, 63,
        // 6).
        return this.canPropagateTo(world, new PackedVec3(x, y, z), searchForward, depth, wireShape) || (checkBelow && this.canPropagateTo(world, new PackedVec3(x, y - 1, z), searchForward, depth, wireShape));
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, PoweredWireBlock.shape, PoweredWireBlock.powered);
    }

    protected PoweredWireBlock() {
        super(true);
        // The default is unpowered NORTH_SOUTH; with side connection on, computeShape never picks
        // a corner for this block.
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(PoweredWireBlock.shape, WireShape.NORTH_SOUTH).withProperty(PoweredWireBlock.powered, false));
    }

    @Override
    public BlockState2 getStateFromMeta(final int meta) {
        // Same layout as EntityTripwireBlock, with the shape in meta & 0x7 and power in bit 0x8;
        // getMetaFromState reverses it.
        return this.getDefaultState().withProperty(PoweredWireBlock.shape, WireShape.fromMeta(meta & 0x7)).withProperty(PoweredWireBlock.powered, (meta & 0x8) > 0);
    }

    @Override
    public int getMetaFromState(final BlockState2 blockState) {
        int meta = 0;
        meta |= blockState.getValue(PoweredWireBlock.shape).getMeta();
        if (blockState.getValue(PoweredWireBlock.powered)) {
            meta |= 0x8;
        }
        return meta;
    }

    protected boolean canPropagateTo(final World world, final PackedVec3 pos, final boolean searchForward, final int depth, final WireShape fromShape) {
        final BlockState2 blockState = world.getBlockStateAt(pos);
        // Only wires of this same block carry the chain.
        if (blockState.getBlock() != this) {
            return false;
        }
        final WireShape targetShape = blockState.getValue(PoweredWireBlock.shape);
        // A wire lying across the incoming axis is refused, for example an EAST_WEST step into a
        // NORTH_SOUTH or north/south ascending wire. The target must already be powered, and must
        // then either be powered by the world or continue the chain one level deeper.
        return (fromShape != WireShape.EAST_WEST || (targetShape != WireShape.NORTH_SOUTH && targetShape != WireShape.ASCENDING_NORTH && targetShape != WireShape.ASCENDING_SOUTH)) && (fromShape != WireShape.NORTH_SOUTH || (targetShape != WireShape.EAST_WEST && targetShape != WireShape.ASCENDING_EAST && targetShape != WireShape.ASCENDING_WEST)) && blockState.getValue(PoweredWireBlock.powered) && (world.isBlockPowered(pos) || this.propagatePower(world, pos, blockState, searchForward, depth + 1));
    }

    @Override
    protected void onWireUpdate(final World world, final BlockPos pos, BlockState2 currentState, final Block block) {
        final boolean wasPowered = currentState.getValue(PoweredWireBlock.powered);
        // World power at pos wins. Otherwise either direction of the chain may supply power, and
        // the backward search runs only if the forward one fails.
        final boolean isPowered = world.isBlockPowered(pos) || this.propagatePower(world, pos, currentState, true, 0) || this.propagatePower(world, pos, currentState, false, 0);
        if (isPowered != wasPowered) {
            currentState = currentState.withProperty(PoweredWireBlock.powered, isPowered);
            world.setBlockState(pos, currentState, 3);
            // Notifies the support at pos.down() and, for ascending shapes, pos.up().
            world.notifyNeighborsOfChange(pos.down(), this);
            if (currentState.getValue(PoweredWireBlock.shape).isAscending()) {
                world.notifyNeighborsOfChange(pos.up(), this);
            }
        }
    }

    static {
        powered = BooleanProperty.create(StringTable.strings[(~0x1D7C) & 0x5C8]);
    }
}
