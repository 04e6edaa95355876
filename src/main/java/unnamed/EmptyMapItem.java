package unnamed;

/**
 * An empty map: a right click spends one and gives a filled map with a new id, drawn at scale
 * level 0 and centred on the 128-block square the player stands in, in the player's dimension.
 */
public class EmptyMapItem extends Item {
    public EmptyMapItem() {
        this.setCreativeTab(Category.FIFTH);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        ItemStack map = new ItemStack(Items.filledMap, 1, world.getUniqueDataId(StringTableQ.strings[0x2fa]));
        String name = StringTable3.strings[0x3e7] + map.getMetadata();
        ItemInteractor data = new ItemInteractor(name);
        world.setMapData(name, data);
        data.level = 0;
        int size = 128 * (1 << data.level);
        data.xCenter = (int) (Math.round(player.posX / size) * size);
        data.zCenter = (int) (Math.round(player.posZ / size) * size);
        data.dimension = (byte) world.dimension.getDimensionId();
        data.finish();
        --stack.stackSize;
        if (stack.stackSize <= 0) {
            return map;
        }
        if (!player.inventory.addItemStackToInventory(map.copy())) {
            player.dropItem(map, false);
        }
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }
}
