/*
 * Side-connecting wire that switches itself on while a minecart is inside a box within its cell.
 * Entity collisions, block placement and scheduled ticks all lead into updatePowered.
 * updatePowered queries carts in that box, writes the powered flag when it flips, and keeps
 * scheduling ticks while the box is occupied, so the flag drops once the cart leaves. A powered
 * wire gives weak power 15 on every side, and comparators read the contents of the cart found
 * inside. Only non-corner shapes are allowed, and meta packs shape and power into four bits.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.List;
import java.util.Random;

public class EntityTripwireBlock extends AbstractWireBlock
{
    public static final BooleanProperty powered;
    /**
     * NonCornerShapePredicate rejects corner values, so only straight and ascending shapes are
     * valid for this block.
     */
    public static final EnumProperty<WireShape> shape = EnumProperty.create(StringTable3.strings[(~0x2C59) & 0x23EE], WireShape.class, new NonCornerShapePredicate());

    /**
     * Inset 0.2 on each horizontal side and 0.2 below the top. For pos (10, 64, -3) the box spans
     * x 10.2 to 10.8, y 64 to 64.8 and z -2.8 to -2.2.
     */
    private AxisBox getDetectionBox(final BlockPos pos) {
        return new AxisBox(pos.getX() + 0.2f, pos.getY(), pos.getZ() + 0.2f, pos.getX() + 1 - 0.2f, pos.getY() + 1 - 0.2f, pos.getZ() + 1 - 0.2f);
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, EntityTripwireBlock.shape, EntityTripwireBlock.powered);
    }

    @Override
    public int getStrongPower(final WorldView iBlockAccess, final BlockPos pos, final BlockState2 blockState, final Direction enumFacing) {
        // Strong power is 15 only toward UP while powered. Weak power goes out on every side.
        return (!blockState.getValue(EntityTripwireBlock.powered)) ? 0 : ((enumFacing == Direction.UP) ? 15 : 0);
    }

    private void updatePowered(final World world, final BlockPos pos, final BlockState2 blockState) {
        final boolean wasPowered = blockState.getValue(EntityTripwireBlock.powered);
        // Any AbstractMinecart in the detection box counts; an empty filter array is passed, so no
        // filter is applied.
        boolean hasEntity = false;
        if (!this.getEntitiesInside(world, pos, AbstractMinecart.class, new Predicate[0]).isEmpty()) {
            hasEntity = true;
        }
        // The state is written only when it flips. pos and the support at pos.down() are notified
        // each time.
        if (hasEntity && !wasPowered) {
            world.setBlockState(pos, blockState.withProperty(EntityTripwireBlock.powered, true), 3);
            world.notifyNeighborsOfChange(pos, this);
            world.notifyNeighborsOfChange(pos.down(), this);
            world.markBlockRangeForRenderUpdate(pos, pos);
        }
        if (!hasEntity && wasPowered) {
            world.setBlockState(pos, blockState.withProperty(EntityTripwireBlock.powered, false), 3);
            world.notifyNeighborsOfChange(pos, this);
            world.notifyNeighborsOfChange(pos.down(), this);
            world.markBlockRangeForRenderUpdate(pos, pos);
        }
        // While a cart remains, another tick is queued tickRate (20) ticks ahead, and updateTick
        // repeats this check until the box is empty.
        if (hasEntity) {
            world.scheduleUpdate(pos, this, this.tickRate(world));
        }
        world.updateComparatorOutputLevel(pos, this);
    }

    @Override
    public BlockState2 getStateFromMeta(final int meta) {
        // The low three bits select the shape and bit 0x8 the power flag. Meta 10 gives
        // WireShape.fromMeta(2) with powered true.
        return this.getDefaultState().withProperty(EntityTripwireBlock.shape, WireShape.fromMeta(meta & 0x7)).withProperty(EntityTripwireBlock.powered, (meta & 0x8) > 0);
    }

    @Override
    public int tickRate(final World world) {
        return 20;
    }

    @Override
    public void onBlockAdded(final World world, final BlockPos pos, final BlockState2 blockState) {
        super.onBlockAdded(world, pos, blockState);
        // Runs after the shape pass in super.onBlockAdded, so a cart already inside powers the
        // wire straight away.
        this.updatePowered(world, pos, blockState);
    }

    @Override
    public void randomTick(final World world, final BlockPos pos, final BlockState2 blockState, final Random random) {
    }

    @Override
    public void updateTick(final World world, final BlockPos pos, final BlockState2 blockState, final Random random) {
        // Only powered wires need the recheck; it is how the flag returns to false after the cart
        // has left.
        if (!world.isRemote && blockState.getValue(EntityTripwireBlock.powered)) {
            this.updatePowered(world, pos, blockState);
        }
    }

    @Override
    public int getMetaFromState(final BlockState2 blockState) {
        int meta = 0;
        // Reverses getStateFromMeta: the shape meta, ORed with 0x8 when powered.
        meta |= blockState.getValue(EntityTripwireBlock.shape).getMeta();
        if (blockState.getValue(EntityTripwireBlock.powered)) {
            meta |= 0x8;
        }
        return meta;
    }

    @Override
    public boolean isTileEntity() {
        return true;
    }

    @Override
    public int getWeakPower(final WorldView iBlockAccess, final BlockPos pos, final BlockState2 blockState, final Direction enumFacing) {
        return blockState.getValue(EntityTripwireBlock.powered) ? 15 : 0;
    }

    @Override
    public PropertyKey<WireShape> getShapeProperty() {
        return EntityTripwireBlock.shape;
    }

    @Override
    public boolean isFlammableFluid() {
        return true;
    }

    protected <T extends AbstractMinecart> List<T> getEntitiesInside(final World world, final BlockPos pos, final Class<T> clazz, final Predicate<Entity>... filters) {
        final AxisBox detectionBox = this.getDetectionBox(pos);
        // The filter applies only when exactly one is given. An empty array, as updatePowered
        // passes, queries every cart of clazz in the box.
        return (filters.length != 1) ? world.getEntitiesWithinAABB(clazz, detectionBox) : world.getEntitiesWithinAABB(clazz, detectionBox, filters[0]);
    }

    @Override
    public void onEntityCollided(final World world, final BlockPos pos, final BlockState2 blockState, final Entity entity) {
        // Collisions only switch power on; switching off is left to updateTick, so a collision
        // with an already powered wire does nothing.
        if (!world.isRemote && !blockState.getValue(EntityTripwireBlock.powered)) {
            this.updatePowered(world, pos, blockState);
        }
    }

    public EntityTripwireBlock() {
        // true keeps the shape straight or ascending and makes onBlockRemoved notify pos and
        // pos.down().
        super(true);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(EntityTripwireBlock.powered, false).withProperty(EntityTripwireBlock.shape, WireShape.NORTH_SOUTH));
        this.setTickRandomly(true);
    }

    @Override
    public int getComparatorOverride(final World world, final BlockPos pos) {
        // Reads the powered flag from the world, not from a passed state; an unpowered wire
        // reports 0.
        if (world.getBlockStateAt(pos).getValue(EntityTripwireBlock.powered)) {
            // A command-block cart takes priority, and the first one found reports its tracker's
            // count.
            final List<MinecartCommandBlock> trackedCarts = this.getEntitiesInside(world, pos, MinecartCommandBlock.class, new Predicate[0]);
            if (!trackedCarts.isEmpty()) {
                return trackedCarts.get(0).getTracker().getCount();
            }
            // Otherwise the first cart accepted by Predicates2.inventoryPredicate is cast to
            // Inventory and its container signal is returned. With no such cart the result is 0.
            final List<AbstractMinecart> inventoryCarts = this.getEntitiesInside(world, pos, AbstractMinecart.class, Predicates2.inventoryPredicate);
            if (!inventoryCarts.isEmpty()) {
                return Container.getComparatorSignal((Inventory)inventoryCarts.get(0));
            }
        }
        return 0;
    }

    static {
        powered = BooleanProperty.create(StringTable.strings[(~0x7F7A) & 0x3490]);
    }
}
