/*
 * Abstract base for slabs. Subclasses decide through isDouble whether the block is a full double
 * slab or a half slab. Single slabs keep a HALF value and resize their bounds to the upper or
 * lower half before collision queries. Double slabs act as full solid cubes and drop two items.
 * Placement picks TOP or BOTTOM from the clicked face and hit height.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class SlabBlock2 extends Block
{
    /**
     * TOP or BOTTOM. Only single slabs ever set TOP.
     */
    public static final EnumProperty<SlabHalf> HALF;

    @Override
    public boolean isSolid()
    { return this.isDouble(); }

    public abstract Object getItemKey(final ItemStack p0);

    @Override
    public void setBlockBoundsForItemRender() {
        if (this.isDouble()) {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        }
        else {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 1.0f);
        }
    }

    public abstract PropertyKey<?> createItemBlock();

    @Override
    public boolean isVisible()
    { return this.isDouble(); }

    @Override
    public void setBlockBoundsBasedOnState(final WorldView world, final BlockPos pos) {
        if (this.isDouble()) {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        }
        else {
            final BlockState2 state = world.getBlockStateAt(pos);
            // When another block is at pos, the bounds keep whatever value they held before.
            if (state.getBlock() == this) {
                if (state.getValue(SlabBlock2.HALF) == SlabHalf.TOP) {
                    this.setBlockBounds(0.0f, 0.5f, 0.0f, 1.0f, 1.0f, 1.0f);
                }
                else {
                    this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 1.0f);
                }
            }
        }
    }

    @Override
    public int quantityDropped(final Random rand)
    { return this.isDouble() ? 2 : 1; }

    public abstract boolean isDouble();

    public abstract String getVariantName(final int p0);

    @Override
    public void addCollisionBoxes(final World world, final BlockPos pos, final BlockState2 state, final AxisBox mask, final List<AxisBox> list, final Entity collidingEntity) {
        // Bounds must match the state at pos before the parent collects boxes from them.
        this.setBlockBoundsBasedOnState((WorldView)world, pos);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
    }

    protected static boolean isSlabBlock(final Block block)
    { return block == Registry.itemSign || block == Registry.itemCarrot || block == Registry.blockStoneSlab2; }

    public SlabBlock2(final Material material) {
        super(material);
        // isDouble runs inside this constructor, so subclass versions must not depend on their own
        // instance fields.
        if (this.isDouble()) {
            this.fullCube = true;
        }
        else {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 1.0f);
        }
        // Example: 255 here reads back as 255 & 7 = 7 through getLightOpacity.
        this.setLightOpacity(255);
    }

    @Override
    public int getLightOpacity(final World world, final BlockPos pos)
    { return super.getLightOpacity(world, pos) & 0x7; }

    @Override
    public boolean isSideSolid(final WorldView world, final BlockPos pos, final Direction side) {
        if (this.isDouble()) {
            return super.isSideSolid(world, pos, side);
        }
        // For a single slab, a horizontal side that the parent doesn't call solid returns false
        // right away.
        if (side != Direction.DOWN && side != Direction.UP && !super.isSideSolid(world, pos, side)) {
            return false;
        }
        final BlockPos blockDown = pos.step(side.getOpposite());
        final BlockState2 downState = world.getBlockStateAt(pos);
        final BlockState2 state = world.getBlockStateAt(blockDown);
        // flag describes the slab at pos itself, and flag2 describes the neighbour one step
        // against side. Both mean "a listed slab block in its TOP half".
        boolean flag = isSlabBlock(downState.getBlock()) && downState.getValue(SlabBlock2.HALF) == SlabHalf.TOP;
        final boolean flag2 = isSlabBlock(state.getBlock()) && state.getValue(SlabBlock2.HALF) == SlabHalf.TOP;
        // With a TOP neighbour, UP is true, DOWN defers to the parent, and other sides are true
        // unless this cell is a TOP slab. Otherwise DOWN is true, UP defers to the parent, and
        // other sides are true when this cell is not a slab or is a TOP slab.
        return flag2 ? (side == Direction.UP || (side == Direction.DOWN && super.isSideSolid(world, pos, side)) || (!isSlabBlock(downState.getBlock()) || !flag)) : (side == Direction.DOWN || (side == Direction.UP && super.isSideSolid(world, pos, side)) || (!isSlabBlock(downState.getBlock()) || flag));
    }

    @Override
    public boolean isNormalCube()
    { return false; }

    @Override
    public BlockState2 getStateForPlacement(final World world, final BlockPos pos, final Direction facing, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer) {
        final BlockState2 state = super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer).withProperty(SlabBlock2.HALF, SlabHalf.BOTTOM);
        // A double slab stays BOTTOM. A single slab is TOP when facing is DOWN or when hitY exceeds
        // 0.5 on a side face, and BOTTOM otherwise.
        return this.isDouble() ? state : ((facing != Direction.DOWN && (facing == Direction.UP || hitY <= 0.5)) ? state : state.withProperty(SlabBlock2.HALF, SlabHalf.TOP));
    }

    static {
        // Created once at class load, before any subclass builds its state definition.
        HALF = EnumProperty.create(StringTable.strings[0x6481 & 0x93], SlabHalf.class);
    }
}
