/*
 * Carries an entity id as a VarInt and a PackedVec3 in block-position form. The packet is built
 * from a PlayerEntity, and resolveEntity maps the id back through a World.
 */
package unnamed;

public class EntityMountPacket implements Packet2 {

	private int entityId;
	private PackedVec3 data;

	/**
	 * A non-player entity under this id makes the cast throw ClassCastException, while a null
	 * lookup result passes through the cast as null.
	 */
	public PlayerEntity resolveEntity(World world) {
		return (PlayerEntity) world.getEntityById(this.entityId);
	}

	public PackedVec3 getData() {
		return this.data;
	}

	@Override
	public void read(PacketBuffer buffer) {
		this.entityId = buffer.readVarInt();
		this.data = buffer.readBlockPos();
	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeVarInt(this.entityId);
		buffer.writeBlockPos(this.data);
	}

    public EntityMountPacket() {
    }

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public EntityMountPacket(PlayerEntity entity, PackedVec3 data) {
		this.entityId = entity.getEntityId();
		this.data = data;
	}

	public void handle(PacketVisitor packetListener) {
		packetListener.visit(this);
	}

}
