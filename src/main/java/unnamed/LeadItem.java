package unnamed;

/**
 * The lead. Used on a fence, it ties to that fence every animal within seven blocks that the
 * player is leading, through a knot made on the fence if none is there yet.
 */
public class LeadItem extends Item
{
    public LeadItem()
    {
        this.setCreativeTab(Category.EIGHTH);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ)
    {
        if (!(world.getBlockState(pos).getBlock() instanceof FenceBlock))
        {
            return false;
        }

        if (!world.isRemote)
        {
            attachToFence(player, world, pos);
        }

        return true;
    }

    /**
     * Says whether any animal was tied; no knot is made when none is.
     */
    public static boolean attachToFence(PlayerEntity player, World world, BlockPos pos)
    {
        PackedVec3 fence = new PackedVec3(pos);
        ItemFrameEntity2 knot = ItemFrameEntity2.findAt(world, fence);
        boolean tied = false;
        double range = 7.0D;
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();

        for (TameableEntity animal : world.getEntitiesWithinAABB(TameableEntity.class, new AxisBox(x - range, y - range, z - range, x + range, y + range, z + range)))
        {
            // isSitting tells whether the animal is on a lead, getOwner who holds it
            if (animal.isSitting() && animal.getOwner() == player)
            {
                if (knot == null)
                {
                    knot = ItemFrameEntity2.create(world, fence);
                }

                animal.setOwner(knot, true);
                tied = true;
            }
        }

        return tied;
    }
}
