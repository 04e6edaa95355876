package unnamed;

/**
 * A visitor with one handler per packet type, usable wherever a Packet is accepted.
 */
public interface ClientPacketHandlerA extends Packet {

	void visit(SerializedState serializedState);

	void visit(LongValue longValue);
}
