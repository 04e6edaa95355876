package unnamed;

/**
 * A carrot on a stick: used while riding a saddled pig that the rider is steering, it makes the
 * pig dash and wears the item by 7; a worn-out one leaves the fishing rod behind. Lasts 25 uses.
 */
public class CarrotOnStickItem extends Item {
    public CarrotOnStickItem() {
        setStackSize(25);
        setMaxStackSize(1);
        setCreativeTab(Category.FOURTH);
        setGlowing();
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        if (player.ridingEntity instanceof Cow2) {
            Cow2 pig = (Cow2) player.ridingEntity;
            if (pig.getLookGoal().isControlledByPlayer() && stack.getMaxDamage() - stack.getItemDamage() >= 7) {
                pig.getLookGoal().boostSpeed();
                stack.damageItem(7, player);
                if (stack.stackSize == 0) {
                    ItemStack rod = new ItemStack(Items.fishingRod);
                    rod.setTagCompound(stack.getTagCompound());
                    return rod;
                }
            }
        }
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }
}
