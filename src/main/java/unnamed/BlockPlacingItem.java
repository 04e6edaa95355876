/*
 * Places the block passed to the constructor when the item is used on a block. It picks a target
 * position, checks permission with the player and then the world, and sets the block state. On
 * success it plays a sound and uses up one item. It returns true only when setBlockState succeeds.
 */
package unnamed;

public class BlockPlacingItem extends Item
{
    private final Block block;
    @Override
    public boolean onItemUseFirst(ItemStack item, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        BlockState2 iblockstate = world.getBlockState(pos);
        Block block1 = iblockstate.getBlock();

        // A Registry.blockBubbleColumn whose LAYERS value is below 1 is placed into where it
        // stands, facing UP. Any other non-replaceable block sends placement one step along side,
        // so every later check uses that final pos.
        if (block1 == Registry.blockBubbleColumn && iblockstate.getValue(SnowLayerBlock.LAYERS).intValue() < 1)
        {
            side = Direction.UP;
        }
        else if (!block1.isReplaceable(world, pos))
        {
            pos = pos.step(side);
        }

        // A stack of size 0 is refused only after the player check.
        if (!player.canPlaceBlock(pos, side, item))
        {
            return false;
        }
        else if (item.stackSize == 0)
        {
            return false;
        }
        else if (world.canPlaceBlock(this.block, pos, false, side, null, item))
        {
            BlockState2 iblockstate1 = this.block.getStateForPlacement(world, pos, side, hitX, hitY, hitZ, 0, player);

            // Nothing is consumed or played when setting the state fails.
            if (world.setBlockState(pos, iblockstate1, 3))
            {
                // The state is read back, and refreshTile and onBlockPlacedBy run only if
                // this.block is really there. The sound and the item use still happen either way.
                iblockstate1 = world.getBlockState(pos);

                if (iblockstate1.getBlock() == this.block)
                {
                    BlockWrapper.refreshTile(world, player, pos, item);
                    iblockstate1.getBlock().onBlockPlacedBy(world, pos, iblockstate1, player, item);
                }

                // The sound comes from the block centre. Its arguments are (getWidth + 1) / 2 and
                // getHeight * 0.8; for example, 1.0 gives 1.0 and 0.8.
                world.playSound(pos.getX() + 0.5F, pos.getY() + 0.5F, pos.getZ() + 0.5F, this.block.soundType.getDisplayName(), (this.block.soundType.getWidth() + 1.0F) / 2.0F, this.block.soundType.getHeight() * 0.8F);
                --item.stackSize;
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
    public BlockPlacingItem(Block block)
    {
        this.block = block;
    }
}
