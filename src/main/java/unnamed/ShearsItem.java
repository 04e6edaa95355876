/*
 * Tool item with its own mining speeds and per-block durability cost.
 */
package unnamed;

public class ShearsItem extends Item
{
    @Override
    public float getStrVsBlock(ItemStack item, Block block)
    {
        // Cobweb and PLANT_DESTROY material mine at 15, Registry.blockDoubleSlab at 5, and all
        // others use the base speed.
        return block == Registry.blockCobweb || block.getMaterial() == Material.PLANT_DESTROY ? 15.0F : (block == Registry.blockDoubleSlab ? 5.0F : super.getStrVsBlock(item, block));
    }
    public ShearsItem()
    {
        this.setMaxStackSize(1);
        this.setStackSize(238);
        this.setCreativeTab(Category.EIGHTH);
    }
    @Override
    public boolean onItemUse(ItemStack item, World world, Block block, BlockPos pos, LivingEntity entity)
    {
        // The listed blocks cost exactly one durability point each and return true; others use the
        // base handling.
        if (block.getMaterial() != Material.PLANT_DESTROY && block != Registry.blockCobweb && block != Registry.blockJackOLantern && block != Registry.blockVine && block != Registry.blockGrass && block != Registry.blockDoubleSlab)
        {
            return super.onItemUse(item, world, block, pos, entity);
        }
        else
        {
            item.damageItem(1, entity);
            return true;
        }
    }
    @Override
    public boolean isSupported(Block block)
    {
        // This list differs from the ones in getStrVsBlock and onItemUse.
        return block == Registry.blockCobweb || block == Registry.blockRedstoneWire || block == Registry.blockGrass;
    }
}
