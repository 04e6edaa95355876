package unnamed;

/**
 * Client to server: the player closed the window with this id.
 */
public class ByteValue implements Packet2 {
    private int windowId;

    public ByteValue() {
    }

    public ByteValue(int windowId) {
        this.windowId = windowId;
    }

    @Override
    public void read(PacketBuffer io) {
        this.windowId = io.readByte();
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeByte(this.windowId);
    }

    @Override
    public void accept(Packet listener) {
        ((GenericPacketListener) listener).visit(this);
    }
}
