/*
 * Empties one slot per call into whatever is in front of the block. dispense picks a filled slot,
 * then either inserts one item into an inventory at the FACING neighbour or passes the stack to
 * the single shared dispense behaviour, and writes what is left back into the same slot.
 */
package unnamed;

public class DispenserBlock extends BlockChest
{
    private final DispenseBehavior dispenseBehavior = new ProjectileDispenseBehavior();

    @Override
    protected DispenseBehavior getDispenseBehavior(ItemStack stack)
    {
        // The stack is not consulted: every item goes through the same behaviour instance.
        return dispenseBehavior;
    }

    @Override
    public TileEntity createTileEntity(World worldIn, int meta)
    {
        return new TileEntityDropper();
    }

    @Override
    protected void dispense(World worldIn, BlockPos pos)
    {
        BlockWorldPos iblocksource = new BlockWorldPos(worldIn, pos);
        TileEntityDispenser TileEntityDispenser = (TileEntityDispenser)iblocksource.getBlockEntity();

        if (TileEntityDispenser != null)
        {
            int i = TileEntityDispenser.findFilledSlot();

            if (i < 0)
            {
                // With no filled slot, event 1001 is broadcast and the inventory is left
                // untouched.
                worldIn.broadcastSound(1001, pos, 0);
            }
            else
            {
                ItemStack itemstack = TileEntityDispenser.getStack(i);

                if (itemstack != null)
                {
                    Direction enumfacing = worldIn.getBlockStateAt(pos).getValue(FACING);
                    BlockPos blockpos = pos.step(enumfacing);
                    Inventory IInventory = TileEntityTrapDoor.getInventoryAt(worldIn, blockpos);
                    ItemStack itemstack1;

                    if (IInventory == null)
                    {
                        itemstack1 = this.dispenseBehavior.dispense(iblocksource, itemstack);

                        // A behaviour that used up the whole stack leaves a size of 0 or less,
                        // which is stored as an empty slot.
                        if (itemstack1 != null && itemstack1.stackSize <= 0)
                        {
                            itemstack1 = null;
                        }
                    }
                    else
                    {
                        // Only a one-item copy is offered, so the insert itself never changes the
                        // slot's stack.
                        ItemStack itemstack2 = TileEntityTrapDoor.insertStack(IInventory, itemstack.copy().splitStack(1), enumfacing.getOpposite());

                        if (itemstack2 == null)
                        {
                            // When the item is accepted, a slot of 5 becomes 4 and a slot of 1
                            // becomes empty.
                            itemstack1 = itemstack.copy();

                            if (--itemstack1.stackSize <= 0)
                            {
                                itemstack1 = null;
                            }
                        }
                        else
                        {
                            // When the item is rejected, the slot gets back an unchanged copy.
                            itemstack1 = itemstack.copy();
                        }
                    }

                    TileEntityDispenser.setStack(i, itemstack1);
                }
            }
        }
    }
}
