package unnamed;

import java.util.Map;

/**
 * The item of a half slab. A slab placed onto a half slab of the same variant, on the half that
 * is still open, turns the two into the double slab instead of placing a new block; anything else
 * places the half slab as usual.
 */
public class LinkedBlockItem extends BlockWrapper {
    private final SlabBlock2 singleSlab;
    private final SlabBlock2 doubleSlab;

    public LinkedBlockItem(Block block, SlabBlock2 singleSlab, SlabBlock2 doubleSlab) {
        super(block);
        this.singleSlab = singleSlab;
        this.doubleSlab = doubleSlab;
        this.setStackSize(0);
        this.setHidden(true);
    }

    /**
     * The damage value is the placed state's metadata.
     */
    @Override
    public int getBurnTime(int damage) {
        return damage;
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        return this.singleSlab.getVariantName(stack.getMetadata());
    }

    /**
     * Clicking the open face of a matching half slab fills it; otherwise the neighbour on the
     * clicked side is tried the same way, and then normal placement.
     */
    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (stack.stackSize == 0) {
            return false;
        }

        if (!player.canPlaceBlock(pos.step(side), side, stack)) {
            return false;
        }

        Object variant = this.singleSlab.getItemKey(stack);
        BlockState2 state = world.getBlockState(pos);

        if (state.getBlock() == this.singleSlab) {
            SlabHalf half = state.getValue(SlabBlock2.HALF);
            boolean openFace = side == Direction.UP && half == SlabHalf.BOTTOM || side == Direction.DOWN && half == SlabHalf.TOP;

            if (openFace && state.getValues().get(this.singleSlab.createItemBlock()) == variant) {
                this.makeDouble(stack, world, pos, state);
                return true;
            }
        }

        PackedVec3 neighbour = pos.step(side);
        BlockState2 neighbourState = world.getBlockState(neighbour);

        if (neighbourState.getBlock() == this.singleSlab && neighbourState.getValues().get(this.singleSlab.createItemBlock()) == variant) {
            this.makeDouble(stack, world, neighbour, neighbourState);
            return true;
        }

        return super.onItemUseFirst(stack, player, world, pos, side, hitX, hitY, hitZ);
    }

    /**
     * Replaces the half slab by the double slab of its variant, unless an entity is in the way.
     */
    private void makeDouble(ItemStack stack, World world, BlockPos pos, BlockState2 halfState) {
        BlockState2 doubleState = this.doubleSlab.getDefaultState();
        for (Map.Entry<PropertyKey, Comparable> entry : halfState.getValues().entrySet()) {
            if (entry.getKey() != SlabBlock2.HALF && doubleState.getValues().containsKey(entry.getKey())) {
                doubleState = doubleState.withProperty(entry.getKey(), entry.getValue());
            }
        }

        AxisBox box = this.doubleSlab.getCollisionBox(world, pos, doubleState);
        if ((box == null || world.isUnobstructed(box)) && world.setBlockState(pos, doubleState, 3)) {
            world.playSound(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, this.doubleSlab.soundType.getDisplayName(), (this.doubleSlab.soundType.getWidth() + 1.0f) / 2.0f, this.doubleSlab.soundType.getHeight() * 0.8f);
            --stack.stackSize;
        }
    }
}
