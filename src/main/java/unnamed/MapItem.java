package unnamed;

/**
 * The filled map. Its damage is the map id; the data is the world's "map_" plus that id.
 */
public class MapItem extends Item {

	public MapItem() {
	}

	/**
	 * The map data of that id, created empty and registered when the world has none yet (on the
	 * client, before the server's first packet arrives).
	 */
	public static ItemInteractor loadMapData(int mapId, World world) {
		String name = StringTable3.strings[0x3e7] + mapId;
		ItemInteractor data = (ItemInteractor) world.loadMapData(ItemInteractor.class, name);
		if (data == null) {
			data = new ItemInteractor(name);
			world.setMapData(name, data);
		}

		return data;
	}

	/**
	 * The stack's map data. On the server a map without saved data gets the next free id and new
	 * data centred on the world origin in the world's dimension; on the client it is null until
	 * the server has sent it.
	 */
	public ItemInteractor getInteractor(ItemStack stack, World world) {
		String name = StringTable3.strings[0x3e7] + stack.getMetadata();
		ItemInteractor data = (ItemInteractor) world.loadMapData(ItemInteractor.class, name);
		if (data == null && !world.isRemote) {
			stack.setItemDamage(world.getUniqueDataId(StringTableQ.strings[0x2fa]));
			name = StringTable3.strings[0x3e7] + stack.getMetadata();
			data = new ItemInteractor(name);
			data.level = 3;
			data.dimension = (byte) world.dimension.getDimensionId();
			data.finish();
			world.setMapData(name, data);
		}

		return data;
	}

	@Override
	public boolean isMap() {
		return true;
	}

	@Override
	public void onUpdate(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
		if (!world.isRemote && entity instanceof PlayerEntity) {
			this.getInteractor(stack, world).updatePlayer((PlayerEntity) entity, stack);
		}
	}

	/**
	 * The map packet for that player, or null when nothing is due.
	 */
	public Packet2 createUpdatePacket(ItemStack stack, World world, PlayerEntity player) {
		return this.getInteractor(stack, world).createPacket(stack.getMetadata(), player);
	}
}
