package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The saved data of one map ("map_" plus its id): where it is centred, in which dimension, its
 * scale level 0 to 4, its 128x128 colour bytes and its markers by key. Each player it is sent to
 * gets the whole map once and then its markers.
 */
public class ItemInteractor extends NamedTask {
	public int xCenter;
	public int zCenter;
	public byte dimension;
	public byte level;
	public byte[] colors = new byte[128 * 128];
	public final Map<String, ByteQuad> markers = Maps.newLinkedHashMap();
	private final Map<PlayerEntity, Integer> sentCounts = Maps.newHashMap();

	public ItemInteractor(String name) {
		super(name);
	}

	@Override
	public void onTick(CompoundTag tag) {
		this.dimension = tag.getByte(DialogMessages.strings[0xb6]);
		this.xCenter = tag.getInt(DialogMessages.strings[0xb7]);
		this.zCenter = tag.getInt(DialogMessages.strings[0xb8]);
		this.level = (byte) Math.max(0, Math.min(4, tag.getByte(StringTableQ.strings[0xed])));
		byte[] saved = tag.getByteArray(DialogMessages.strings[0xbb]);
		if (saved.length == 128 * 128) {
			this.colors = saved;
		}
	}

	@Override
	public void onEvent(CompoundTag tag) {
		tag.putByte(DialogMessages.strings[0xb6], this.dimension);
		tag.putInt(DialogMessages.strings[0xb7], this.xCenter);
		tag.putInt(DialogMessages.strings[0xb8], this.zCenter);
		tag.putByte(StringTableQ.strings[0xed], this.level);
		tag.putByteArray(DialogMessages.strings[0xbb], this.colors);
	}

	/**
	 * Sets the player's marker from its position and facing while it carries this map, is in this
	 * map's dimension and within the map; otherwise the marker is removed.
	 */
	public void updatePlayer(PlayerEntity player, ItemStack stack) {
		int blocksPerPixel = 1 << this.level;
		float x = (float) (player.posX - this.xCenter) / blocksPerPixel;
		float z = (float) (player.posZ - this.zCenter) / blocksPerPixel;
		if (!player.inventory.hasMatchingItem(stack) || player.world.dimension.getDimensionId() != this.dimension || x < -63.0F || x > 63.0F || z < -63.0F || z > 63.0F) {
			this.markers.remove(player.getName());
			return;
		}

		// Marker coordinates are in half pixels; the rotation is in sixteenths of a turn.
		byte rotation = (byte) ((int) ((player.rotationYaw * 16.0F / 360.0F) + 16.5F) & 15);
		this.markers.put(player.getName(), new ByteQuad((byte) 0, (byte) (int) (x * 2.0F + 0.5F), (byte) (int) (z * 2.0F + 0.5F), rotation));
	}

	/**
	 * The packet for that player: the whole map the first time, then the markers every fifth call,
	 * null in between.
	 */
	Packet2 createPacket(int mapId, PlayerEntity player) {
		Integer count = this.sentCounts.get(player);
		this.sentCounts.put(player, count == null ? 0 : count + 1);
		if (count == null) {
			return new MapDataPacket(mapId, this.level, this.markers.values(), this.colors, 0, 0, 128, 128);
		}

		return (count + 1) % 5 == 0 ? new MapDataPacket(mapId, this.level, this.markers.values(), this.colors, 0, 0, 0, 0) : null;
	}
}
