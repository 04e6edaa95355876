package unnamed;

/**
 * An egg: thrown on use; see EggEntity for what it hatches. Stacks to 16.
 */
public class EggItem extends Item {
    public EggItem() {
        maxStackSize = 16;
        setCreativeTab(Category.FIFTH);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        // Creative use consumes nothing.
        if (!player.abilities.isCreativeMode) {
            --stack.stackSize;
        }
        // Sound and stat apply on both sides; the entity is spawned only server-side.
        world.playSoundAtEntity((Entity) player, StringTableQ.strings[0x21e], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
        if (!world.isRemote) {
            world.spawnEntity(new EggEntity(world, player));
        }
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }
}
