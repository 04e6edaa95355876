package unnamed;

/**
 * Used on a mob, a tag carrying a custom name gives the mob that name, keeps the mob from
 * despawning and is used up. A tag without a name, or any other entity, is left alone.
 */
public class NameTagItem extends Item
{
    public NameTagItem()
    {
        this.setCreativeTab(Category.FOURTH);
    }

    @Override
    public boolean onEntityClick(ItemStack stack, PlayerEntity player, LivingEntity target)
    {
        if (!stack.hasDisplayName() || !(target instanceof TameableEntity))
        {
            return false;
        }

        TameableEntity mob = (TameableEntity)target;
        mob.setCustomNameTag(stack.getDisplayName());
        mob.markDirty();
        --stack.stackSize;
        return true;
    }
}
