package unnamed;

/**
 * The empty bottle: used while looking at water within reach, it takes one bottle from the
 * stack and gives a water bottle (a potion of damage 0), dropped when the inventory is full.
 */
public class GlassBottleItem extends Item
{
    public GlassBottleItem()
    {
        this.setCreativeTab(Category.TENTH);
    }

    @Override
    public ItemStack onItemRightClick(ItemStack stack, World world, PlayerEntity player)
    {
        Projectile hit = this.rayTraceFromPlayer(world, player, true);

        if (hit == null || hit.projectileType != PhaseKind.BLOCK)
        {
            return stack;
        }

        PackedVec3 pos = hit.getBlockPos();

        if (!world.isBlockModifiable(player, pos) || !player.canPlaceBlock(pos.step(hit.lightType), hit.lightType, stack))
        {
            return stack;
        }

        if (world.getBlockState(pos).getBlock().getMaterial() != Material.WATER_DECOR)
        {
            return stack;
        }

        --stack.stackSize;

        if (stack.stackSize <= 0)
        {
            return new ItemStack(Items.POTION);
        }

        if (!player.inventory.addItemStackToInventory(new ItemStack(Items.POTION)))
        {
            player.dropItem(new ItemStack(Items.POTION), false);
        }

        return stack;
    }
}
