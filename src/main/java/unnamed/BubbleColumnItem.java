package unnamed;

/**
 * The item of the layered block Registry.blockBubbleColumn (SnowLayerBlock). Used on a stack of
 * layers, from above or from the side, it adds one layer to that stack, up to eight, as long as
 * no entity stands in the grown shape; anywhere else it places the block as usual. The damage
 * value is the placed metadata.
 */
public class BubbleColumnItem extends BlockWrapper {
    public BubbleColumnItem(Block block) {
        super(block);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (stack.stackSize == 0 || !player.canPlaceBlock(pos, side, stack)) {
            return false;
        }
        BlockPos target = pos;
        BlockState2 state = world.getBlockState(target);
        if ((side != Direction.UP || state.getBlock() != this.block) && !state.getBlock().isReplaceable(world, target)) {
            target = pos.step(side);
            state = world.getBlockState(target);
        }
        if (state.getBlock() == this.block) {
            int layers = state.getValue(SnowLayerBlock.LAYERS).intValue();
            if (layers < 8) {
                BlockState2 grown = state.withProperty(SnowLayerBlock.LAYERS, Integer.valueOf(layers + 1));
                AxisBox shape = this.block.getCollisionBox(world, target, grown);
                if (shape != null && world.checkNoEntityCollision(shape, null) && world.setBlockState(target, grown, 2)) {
                    world.playSound(target.getX() + 0.5f, target.getY() + 0.5f, target.getZ() + 0.5f, this.block.soundType.getDisplayName(), (this.block.soundType.getWidth() + 1.0f) / 2.0f, this.block.soundType.getHeight() * 0.8f);
                    --stack.stackSize;
                    return true;
                }
            }
        }
        return super.onItemUseFirst(stack, player, world, pos, side, hitX, hitY, hitZ);
    }

    @Override
    public int getBurnTime(int damage) {
        return damage;
    }
}
