package unnamed;

/**
 * A bottle o' enchanting: always glints, and a right click throws it as a ThrownExpBottle, which
 * breaks into experience where it lands.
 */
public class ExpBottleItem extends Item {
    public ExpBottleItem() {
        this.setCreativeTab(Category.FIFTH);
    }

    @Override
    public boolean isNotEmpty(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        if (!player.abilities.isCreativeMode) {
            --stack.stackSize;
        }
        world.playSoundAtEntity(player, StringTableQ.strings[0x21e], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
        if (!world.isRemote) {
            world.spawnEntity(new ThrownExpBottle(world, player));
        }
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }
}
