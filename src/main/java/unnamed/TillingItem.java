/*
 * Puts Registry.blockRedstoneWire at the clicked block if it is replaceable, otherwise at the
 * neighbour on the clicked side, and uses one item.
 */
package unnamed;

public class TillingItem extends Item
{
    @Override
    public boolean onItemUseFirst(ItemStack item, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        pos = world.getBlockState(pos).getBlock().isReplaceable(world, pos) ? pos : pos.step(side);

        if (!player.canPlaceBlock(pos, side, item))
        {
            return false;
        }
        else if (!world.canPlaceBlock(world.getBlockState(pos).getBlock(), pos, false, side, null, item))
        {
            return false;
        }
        else if (Registry.blockRedstoneWire.canPlaceBlockAt(world, pos))
        {
            // The count drops before setBlockState, whose return value is not checked.
            --item.stackSize;
            world.setBlockState(pos, Registry.blockRedstoneWire.getDefaultState());
            return true;
        }
        else
        {
            return false;
        }
    }
    public TillingItem()
    {
        this.setCreativeTab(Category.THIRD);
    }
}
