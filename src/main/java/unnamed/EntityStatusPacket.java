/*
 * Carries an entity id as a VarInt and a status code as one byte, with getEntity to resolve the id
 * against a World on the receiving side.
 */
package unnamed;

public class EntityStatusPacket implements Packet2 {

	private int entityId;
	private int status;

	public EntityStatusPacket() {
	}

	public EntityStatusPacket(Entity entityIn, int status) {
		this.entityId = entityIn.getEntityId();
		this.status = status;
	}

	public void read(PacketBuffer buf) {
		this.entityId = buf.readVarInt();
		// Status is read unsigned, so a received code lies in 0 to 255.
		this.status = buf.readUnsignedByte();
	}

	public void write(PacketBuffer buf) {
		buf.writeVarInt(this.entityId);
		buf.writeByte(this.status);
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

	public Entity getEntity(World world) {
		return world.getEntityById(this.entityId);
	}

	public int getStatus() {
		return this.status;
	}

}
