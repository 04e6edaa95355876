package unnamed;

/**
 * A packet with no payload, since write and read do nothing. accept casts the visitor to
 * ClientPacketHandlerB, so any other visitor throws ClassCastException.
 */
public class EmptyPacketHandler implements Packet2 {

	public EmptyPacketHandler() {
	}

	@Override
	public void write(PacketBuffer data) {
	}

	@Override
	public void read(PacketBuffer data) {
	}

	public void visit(ClientPacketHandlerB visitor) {
		visitor.visit(this);
	}

	@Override
	public void accept(Packet visitor) {
		visit((ClientPacketHandlerB) visitor);
	}
}
