package unnamed;

/**
 * A fishing rod: using it casts a hook, using it again reels the hook in, which wears the rod by
 * what the hook brought back (see FishingHook.reelIn). Lasts 64 uses.
 */
public class FishingRodItem extends Item {
    public FishingRodItem() {
        setStackSize(64);
        setMaxStackSize(1);
        setCreativeTab(Category.EIGHTH);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        if (player.fishEntity != null) {
            stack.damageItem(player.fishEntity.reelIn(), player);
        } else {
            world.playSoundAtEntity((Entity) player, StringTableQ.strings[0x21e], 0.5F, 0.4F / (random.nextFloat() * 0.4F + 0.8F));
            // The hook is spawned only server-side; the client gets it from the server.
            if (!world.isRemote) {
                world.spawnEntity(new FishingHook(world, player));
            }
            player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        }
        player.swingItem();
        return stack;
    }
}
