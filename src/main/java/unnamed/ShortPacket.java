/*
 * Packet carrying one integer sent as a 16-bit short.
 */
package unnamed;

public class ShortPacket implements Packet2 {
    private int value;

    public ShortPacket(int value) {
        this.value = value;
    }

    @Override
    public void write(PacketBuffer io) {
        // Only 16 bits go on the wire, so a value is guaranteed to round-trip only within the
        // short range; read restores it through readShort.
        io.writeShort(value);
    }

    @Override
    public void read(PacketBuffer io) {
        value = io.readShort();
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    public ShortPacket() {
    }

    public int getValue() {
        return value;
    }
}
