package unnamed;

/**
 * A visitor for TimestampPacket and EmptyPacketHandler, each of which calls back its own method.
 */
public interface ClientPacketHandlerB extends Packet {

	void visit(TimestampPacket timestampPacket);

	void visit(EmptyPacketHandler emptyPacketHandler);
}
