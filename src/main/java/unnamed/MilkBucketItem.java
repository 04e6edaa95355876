package unnamed;

/**
 * A bucket of milk: drunk over 32 ticks, it clears every active effect and leaves the empty
 * bucket behind (in creative mode the milk stays).
 */
public class MilkBucketItem extends Item {
    public MilkBucketItem() {
        this.maxStackSize = 1;
        this.setCreativeTab(Category.FIFTH);
    }

    @Override
    public ItemStack onItemRightClick(ItemStack stack, World world, PlayerEntity player) {
        if (!player.abilities.isCreativeMode) {
            --stack.stackSize;
        }

        if (!world.isRemote) {
            player.clearActivePotions();
        }

        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack.stackSize <= 0 ? new ItemStack(Items.bucket) : stack;
    }

    @Override
    public int getMaxItemUseDuration(ItemStack stack) {
        return 32;
    }

    @Override
    public ItemUseAction getUseAction(ItemStack stack) {
        return ItemUseAction.DRINK;
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        player.setItemInUse(stack, this.getMaxItemUseDuration(stack));
        return stack;
    }
}
