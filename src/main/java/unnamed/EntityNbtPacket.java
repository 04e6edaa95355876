package unnamed;

/**
 * Sends an entity's extra tag to a client that starts tracking it; a null tag is not sent.
 */
public class EntityNbtPacket implements Packet2 {

	private int entityId;
	private CompoundTag tag;

	public EntityNbtPacket() {
	}

	public EntityNbtPacket(int entityId, CompoundTag tag) {
		this.entityId = entityId;
		this.tag = tag;
	}

	public void read(PacketBuffer buf) {
		this.entityId = buf.readVarInt();
		this.tag = buf.readTag();
	}

	public void write(PacketBuffer buf) {
		buf.writeVarInt(this.entityId);
		buf.writeTag(this.tag);
	}

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public void handle(PacketVisitor handler) {
		handler.visit(this);
	}

	public Entity getEntity(World world) {
		return world.getEntityById(this.entityId);
	}

	public CompoundTag getTag() {
		return this.tag;
	}

}
