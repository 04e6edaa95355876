/*
 * Describes a player coming into view. The constructor snapshots a PlayerEntity's id, profile
 * UUID, fixed-point position, angles, held item id and data manager, and write sends them in that
 * order. read fills the same fields in the same order but stores the metadata as a list.
 * getMetadata returns that list, falling back to the data manager's watched entries on the sending
 * side.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public class SpawnPlayerPacket implements Packet2 {

	private int entityId;
	private UUID uuid;
	private int x;
	private int y;
	private int z;
	private byte yaw;
	private byte pitch;
	private int itemId;
	private EntityDataManager dataManager;
	private List<WatchedValue> metadata;

	public SpawnPlayerPacket() {
	}

	public SpawnPlayerPacket(PlayerEntity player) {
		this.entityId = player.getEntityId();
		this.uuid = player.getGameProfile().getId();
		// Position is scaled by 32 and floored, so posX -0.01 gives floor(-0.32) = -1 rather than
		// 0.
		this.x = MathHelper.floorDouble(player.posX * 32.0D);
		this.y = MathHelper.floorDouble(player.posY * 32.0D);
		this.z = MathHelper.floorDouble(player.posZ * 32.0D);
		this.yaw = (byte) ((int) (player.rotationYaw * 256.0F / 360.0F));
		this.pitch = (byte) ((int) (player.rotationPitch * 256.0F / 360.0F));
		ItemStack itemstack = player.inventory.getCurrentItem();
		// An empty hand is sent as item id 0.
		this.itemId = itemstack == null ? 0 : Item.getIdFromItem(itemstack.getItem());
		this.dataManager = player.getDataWatcher();
	}

	@Override
	public void read(PacketBuffer buffer) {
		this.entityId = buffer.readVarInt();
		this.uuid = buffer.readUuid();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
		this.yaw = buffer.readByte();
		this.pitch = buffer.readByte();
		this.itemId = buffer.readShort();
		this.metadata = EntityDataManager.readEntries(buffer);
	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeVarInt(this.entityId);
		buffer.writeUuid(this.uuid);
		buffer.writeInt(this.x);
		buffer.writeInt(this.y);
		buffer.writeInt(this.z);
		buffer.writeByte(this.yaw);
		buffer.writeByte(this.pitch);
		buffer.writeShort(this.itemId);
		// This call needs the data manager set by the PlayerEntity constructor; a packet filled by
		// read has none.
		this.dataManager.writeAll(buffer);
	}

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public void handle(PacketVisitor handler) {
		handler.visit(this);
	}

	public int getEntityId() {
		return this.entityId;
	}

	public UUID getPlayerId() {
		return this.uuid;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getZ() {
		return this.z;
	}

	public byte getYaw() {
		return this.yaw;
	}

	public byte getPitch() {
		return this.pitch;
	}

	public int getCurrentItem() {
		return this.itemId;
	}

	public List<WatchedValue> getMetadata() {
		if (this.metadata == null) {
			this.metadata = this.dataManager.getAllWatched();
		}

		return this.metadata;
	}

}
