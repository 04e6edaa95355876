/*
 * Placement item for a layered block: using it on a block of the wrapped type adds one LAYERS step
 * instead of placing a new block, up to 8 layers. When the clicked block is not that block clicked
 * from above and is not replaceable, the neighbor on the clicked face is checked instead. Any case
 * that cannot stack falls through to BlockWrapper's placement at that position.
 */
package unnamed;

public class StageGrowthBlock extends BlockWrapper {
    public StageGrowthBlock(Block block) {
        super(block);
        setStackSize(0);
        setHidden(true);
    }

    @Override
    public int getBurnTime(int flags) {
        // Returns its argument unchanged.
        return flags;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity entity, World world, BlockPos pos, Direction direction, float hitX, float hitY, float hitZ) {
        if (stack.stackSize == 0) {
            return false;
        } else if (!entity.canPlaceBlock(pos, direction, stack)) {
            return false;
        } else {
            BlockState2 state = world.getBlockState(pos);
            Block block1 = state.getBlock();
            BlockPos pos1 = pos;
            if ((direction != Direction.UP || block1 != block) && !block1.isReplaceable(world, pos)) {
                pos1 = pos.step(direction);
                state = world.getBlockState(pos1);
                block1 = state.getBlock();
            }
            if (block1 == block) {
                int layers = state.getValue(SnowLayerBlock.LAYERS).intValue();
                // Layers 7 becomes 8; at 8 the use is handed to the superclass.
                if (layers <= 7) {
                    BlockState2 newState = state.withProperty(SnowLayerBlock.LAYERS, Integer.valueOf(layers + 1));
                    AxisBox collisionBox = block.getCollisionBox(world, pos1, newState);
                    // The grown state needs a non-null collision box free of obstructions and a
                    // successful set with flag 2; only then does the sound play and one item get
                    // used.
                    if (collisionBox != null && world.isUnobstructed(collisionBox) && world.setBlockState(pos1, newState, 2)) {
                        world.playSound((double) (pos1.getX() + 0.5F), (double) (pos1.getY() + 0.5F), (double) (pos1.getZ() + 0.5F), block.soundType.getDisplayName(), (block.soundType.getWidth() + 1.0F) / 2.0F, block.soundType.getHeight() * 0.8F);
                        --stack.stackSize;
                        return true;
                    }
                }
            }
            return super.onItemUseFirst(stack, entity, world, pos1, direction, hitX, hitY, hitZ);
        }
    }
}
