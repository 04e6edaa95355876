/*
 * A food item that also converts blocks: used on the top face of fromBlock with air above, it sets
 * toBlock's default state in that air and takes one item. Every other case returns false.
 */
package unnamed;

public class DualBlockConvertItem extends FoodItem
{
    private final Block fromBlock;
    private final Block toBlock;
    /**
     * The parameters come in the order toBlock, fromBlock, the reverse of the field declarations,
     * so callers must pass the result block first.
     */
    public DualBlockConvertItem(int healAmount, float saturation, Block toBlock, Block fromBlock)
    {
        super(healAmount, saturation, false);
        this.toBlock = toBlock;
        this.fromBlock = fromBlock;
    }
    @Override
    public boolean onItemUseFirst(ItemStack itemstack, PlayerEntity entityplayer, World world, BlockPos blockPos, Direction direction, float offsetX, float offsetY, float offsetZ)
    {
        // Works only on the top face. Permission is checked for the block above, and the result is
        // placed there too.
        if (direction != Direction.UP)
        {
            return false;
        }
        else if (!entityplayer.canPlaceBlock(blockPos.step(direction), direction, itemstack))
        {
            return false;
        }
        else if (world.getBlockState(blockPos).getBlock() == this.fromBlock && world.isAirBlock(blockPos.up()))
        {
            world.setBlockState(blockPos.up(), this.toBlock.getDefaultState());
            --itemstack.stackSize;
            return true;
        }
        else
        {
            return false;
        }
    }
}
