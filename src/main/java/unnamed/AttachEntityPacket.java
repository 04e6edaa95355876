/*
 * Carries two entity ids, the attached entity and its vehicle, as VarInts. read and write must
 * keep the same field order, and accept casts the listener to PacketVisitor before dispatching.
 */
package unnamed;

public class AttachEntityPacket implements Packet2 {

	private int attachedEntityId;
	private int vehicleId;

	@Override
	public void read(PacketBuffer buf) {
		this.attachedEntityId = buf.readVarInt();
		this.vehicleId = buf.readVarInt();
	}

    public AttachEntityPacket() {
    }

	@Override
	public void write(PacketBuffer buf) {
		buf.writeVarInt(this.attachedEntityId);
		buf.writeVarInt(this.vehicleId);
	}

	public AttachEntityPacket(int attachedEntityId, int vehicleId) {
		this.attachedEntityId = attachedEntityId;
		this.vehicleId = vehicleId;
	}

	@Override
	public void accept(Packet listener) {
		// Any listener that is not a PacketVisitor makes this cast throw ClassCastException.
		handle((PacketVisitor) listener);
	}

	public void handle(PacketVisitor handler) {
		handler.visit(this);
	}

	public int getAttachedEntityId() {
		return this.attachedEntityId;
	}

	public int getVehicleId() {
		return this.vehicleId;
	}

}
