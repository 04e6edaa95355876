/*
 * Places a standing sign on a top face or a wall sign on a side face next to a light-blocking
 * block, then opens the editor.
 */
package unnamed;

public class SignItem extends Item
{
    public SignItem()
    {
        this.maxStackSize = 16;
        this.setCreativeTab(Category.SECOND);
    }
    @Override
    public boolean onItemUseFirst(ItemStack item, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        // Bottom faces are refused, and the clicked block must block light.
        if (side == Direction.DOWN)
        {
            return false;
        }
        else if (!world.getBlockState(pos).getBlock().getMaterial().blocksLight())
        {
            return false;
        }
        else
        {
            pos = pos.step(side);

            if (!player.canPlaceBlock(pos, side, item))
            {
                return false;
            }
            else if (!Registry.blockStandingSign.canPlaceBlockAt(world, pos))
            {
                return false;
            }
            else if (world.isRemote)
            {
                return true;
            }
            else
            {
                // For example, yaw 0 gives floor(8.5) = 8 and yaw 90 gives floor(12.5) = 12. The &
                // 15 wraps results into 0 to 15.
                if (side == Direction.UP)
                {
                    // rotation from the player's yaw, in sixteenths of a turn
                    int i = MathHelper.floor((player.rotationYaw + 180.0F) * 16.0F / 360.0F + 0.5D) & 15;
                    world.setBlockState(pos, Registry.blockStandingSign.getDefaultState().withProperty(PowerLevelBlock.power, Integer.valueOf(i)), 3);
                }
                else
                {
                    // A wall sign faces the clicked side.
                    world.setBlockState(pos, Registry.blockWallSign.getDefaultState().withProperty(BlockLadder2.facing, side), 3);
                }

                // The item is taken before the editor check. The editor opens only when a
                // SignTileEntity exists and refreshTile returns false.
                --item.stackSize;
                TileEntity tileentity = world.getTileEntity(pos);

                if (tileentity instanceof SignTileEntity && !BlockWrapper.refreshTile(world, player, pos, item))
                {
                    player.openSignEditor((SignTileEntity) tileentity);
                }

                return true;
            }
        }
    }
}
