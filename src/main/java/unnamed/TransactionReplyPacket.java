package unnamed;

/**
 * Client to server: the answer to a refused inventory transaction, naming the window and the
 * transaction number, so the server lets the player act in that window again.
 */
public class TransactionReplyPacket implements Packet2 {
    private int windowId;
    private short slotIndex;
    private boolean accepted;

    public TransactionReplyPacket() {
    }

    public TransactionReplyPacket(int windowId, short slotIndex, boolean accepted) {
        this.windowId = windowId;
        this.slotIndex = slotIndex;
        this.accepted = accepted;
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeByte(this.windowId);
        io.writeShort(this.slotIndex);
        io.writeByte(this.accepted ? 1 : 0);
    }

    @Override
    public void read(PacketBuffer io) {
        this.windowId = io.readByte();
        this.slotIndex = io.readShort();
        this.accepted = io.readByte() != 0;
    }

    @Override
    public void accept(Packet listener) {
        ((GenericPacketListener) listener).visit(this);
    }

    public int getWindowId() {
        return this.windowId;
    }

    public short getSlotIndex() {
        return this.slotIndex;
    }

    public boolean isAccepted() {
        return this.accepted;
    }
}
