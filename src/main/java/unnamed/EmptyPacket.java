/*
 * Packet with no payload: read and write touch no bytes, and accept casts the listener to
 * GenericPacketListener before dispatching.
 */
package unnamed;

public class EmptyPacket implements Packet2 {
    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    @Override
    public void write(PacketBuffer io) {
    }

    @Override
    public void read(PacketBuffer io) {

    }
}
