package unnamed;

/**
 * Packet holding one long, written and read as a single long on the buffer; accept casts the
 * handler to ClientPacketHandlerA and dispatches to it.
 */
public class LongValue implements Packet2 {
    private long value;

    @Override
    public void accept(Packet packet) {
        visit((ClientPacketHandlerA) packet);
    }

    @Override
    public void read(PacketBuffer buffer) {
        value = buffer.readLong();
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeLong(value);
    }

    public void visit(ClientPacketHandlerA handler) {
        handler.visit(this);
    }

    public LongValue(long value) {
        this.value = value;
    }

    public LongValue() {
    }
}
