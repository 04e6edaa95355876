/*
 * Placement item for slabs that merges a matching slab into the owner block. pushTo and
 * onItemUseFirst both compare the stack's variant key, from property.getItemKey, with the variant
 * stored in the world state. A same-variant slab clicked on its open face, or a same-variant slab
 * in the neighboring cell, is replaced by the owner's default state carrying that variant.
 * Anything else goes to BlockWrapper's regular placement.
 */
package unnamed;

public class TargetBlockAction extends BlockWrapper {
    /**
     * Block whose default state replaces a merged slab.
     */
    private final SlabBlock2 owner;
    /**
     * Slab block whose states are matched and whose variant property and item key are read.
     */
    private final SlabBlock2 property;

    public TargetBlockAction(Block block, SlabBlock2 property, SlabBlock2 owner) {
        super(block);
        this.property = property;
        this.owner = owner;
        setStackSize(0);
        setHidden(true);
    }

    @Override
    public boolean pushTo(World world, BlockPos pos, Direction direction, PlayerEntity entity, ItemStack stack) {
        BlockPos pos1 = pos;
        PropertyKey prop = property.createItemBlock();
        Object key = property.getItemKey(stack);
        BlockState2 state = world.getBlockState(pos);
        if (state.getBlock() == property) {
            // topHalf is 1 for a top slab; UP onto a bottom slab or DOWN onto a top slab of the
            // same variant reports true without changing the world.
            int topHalf = state.getValue(SlabBlock2.HALF) == SlabHalf.TOP ? 1 : 0;
            if ((direction == Direction.UP && topHalf == 0 || direction == Direction.DOWN && topHalf != 0) && key == state.getValue(prop)) {
                return true;
            }
        }

        // A same-variant slab in the neighbor cell on the clicked face also counts, whatever its
        // half; otherwise the superclass decides with the unchanged pos.
        BlockState2 neighbor = world.getBlockState(pos.step(direction));
        return neighbor.getBlock() == property && key == neighbor.getValue(prop) ? true : super.pushTo(world, pos1, direction, entity, stack);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity entity, World world, BlockPos pos, Direction direction, float hitX, float hitY, float hitZ) {
        if (stack.stackSize == 0) {
            return false;
        } else if (!entity.canPlaceBlock(pos.step(direction), direction, stack)) {
            return false;
        } else {
            Object key = property.getItemKey(stack);
            BlockState2 state = world.getBlockState(pos);
            if (state.getBlock() == property) {
                PropertyKey prop = property.createItemBlock();
                Comparable comparable = state.getValue(prop);
                SlabHalf half = state.getValue(SlabBlock2.HALF);
                if ((direction == Direction.UP && half == SlabHalf.BOTTOM || direction == Direction.DOWN && half == SlabHalf.TOP) && comparable == key) {
                    BlockState2 newState = owner.getDefaultState().withProperty(prop, comparable);
                    // Flag 3 is passed to setBlockState. An obstructed box or a failed set
                    // consumes nothing, yet the method still returns true.
                    if (world.isUnobstructed(owner.getCollisionBox(world, pos, newState)) && world.setBlockState(pos, newState, 3)) {
                        world.playSound((double) (pos.getX() + 0.5F), (double) (pos.getY() + 0.5F), (double) (pos.getZ() + 0.5F), owner.soundType.getDisplayName(), (owner.soundType.getWidth() + 1.0F) / 2.0F, owner.soundType.getHeight() * 0.8F);
                        --stack.stackSize;
                    }

                    return true;
                }
            }

            // When nothing merges in place, the neighbor cell is tried next, and only then normal
            // placement at pos.
            return tryActivate(stack, world, pos.step(direction), key) ? true : super.onItemUseFirst(stack, entity, world, pos, direction, hitX, hitY, hitZ);
        }
    }

    /**
     * Merges any same-variant slab at pos, top or bottom, into the owner block. Returns true
     * whenever the variant matches, even if the set fails and no item is used; false lets the
     * caller place normally.
     */
    private boolean tryActivate(ItemStack stack, World world, BlockPos pos, Object key) {
        BlockState2 state = world.getBlockState(pos);
        if (state.getBlock() == property) {
            Comparable comparable = (Comparable) state.getValue(property.createItemBlock());
            if (comparable == key) {
                BlockState2 newState = owner.getDefaultState().withProperty((PropertyKey) property.createItemBlock(), comparable);
                if (world.isUnobstructed(owner.getCollisionBox(world, pos, newState)) && world.setBlockState(pos, newState, 3)) {
                    world.playSound((double) (pos.getX() + 0.5F), (double) (pos.getY() + 0.5F), (double) (pos.getZ() + 0.5F), owner.soundType.getDisplayName(), (owner.soundType.getWidth() + 1.0F) / 2.0F, owner.soundType.getHeight() * 0.8F);
                    --stack.stackSize;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        // The name comes from the slab's variant for the stack's damage value.
        return property.getVariantName(stack.getItemDamage());
    }

    @Override
    public int getBurnTime(int flags) {
        // Returns its argument unchanged.
        return flags;
    }
}
