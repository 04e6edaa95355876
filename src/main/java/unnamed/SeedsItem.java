package unnamed;

public class SeedsItem extends Item
{
    private final Block resultBlock;
    private final Block sourceBlock;
    /**
     * Argument order: result block first, then source block.
     */
    public SeedsItem(Block resultBlock, Block sourceBlock)
    {
        this.resultBlock = resultBlock;
        this.sourceBlock = sourceBlock;
        this.setCreativeTab(Category.ELEVENTH);
    }
    @Override
    public boolean onItemUseFirst(ItemStack item, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        // Works only on the top face. Permission is checked above the clicked block, and the
        // result goes to the block above it, which must be air.
        if (side != Direction.UP)
        {
            return false;
        }
        else if (!player.canPlaceBlock(pos.step(side), side, item))
        {
            return false;
        }
        else if (world.getBlockState(pos).getBlock() == this.sourceBlock && world.isAirBlock(pos.up()))
        {
            world.setBlockState(pos.up(), this.resultBlock.getDefaultState());
            --item.stackSize;
            return true;
        }
        else
        {
            return false;
        }
    }
}
