/*
 * Item used on a Cow2 entity: an adult one without horns gets them, a sound plays and one item is
 * used.
 */
package unnamed;

public class SaddleItem extends Item
{
    @Override
    public boolean hitEntity(ItemStack item, LivingEntity target, LivingEntity attacker)
    {
        // Hitting passes a null player to onEntityClick, which does not use the player.
        this.onEntityClick(item, null, target);
        return true;
    }
    @Override
    public boolean onEntityClick(ItemStack item, PlayerEntity player, LivingEntity target)
    {
        if (target instanceof Cow2)
        {
            Cow2 entitymooshroom = (Cow2)target;

            // Babies and Cow2 that already have horns are left unchanged and cost nothing.
            if (!entitymooshroom.hasHorns() && !entitymooshroom.isBaby())
            {
                entitymooshroom.setHorns(true);
                entitymooshroom.world.playSoundAtEntity(entitymooshroom, AbilityKeys.strings[0x38b3 & 0x83], 0.5F, 1.0F);
                --item.stackSize;
            }

            // Returns true for any Cow2, even when nothing changed.
            return true;
        }
        else
        {
            return false;
        }
    }
    public SaddleItem()
    {
        this.maxStackSize = 1;
        this.setCreativeTab(Category.FOURTH);
    }
}
