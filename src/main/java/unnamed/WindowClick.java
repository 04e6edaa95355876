package unnamed;

/**
 * Client to server: a button pressed in an open window, given by the window id and the button
 * number.
 */
public class WindowClick implements Packet2 {
    private int windowId;
    private int second;

    public WindowClick() {
    }

    public WindowClick(int windowId, int second) {
        this.windowId = windowId;
        this.second = second;
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeByte(this.windowId);
        io.writeByte(this.second);
    }

    @Override
    public void read(PacketBuffer io) {
        this.windowId = io.readByte();
        this.second = io.readByte();
    }

    @Override
    public void accept(Packet listener) {
        ((GenericPacketListener) listener).visit(this);
    }

    public int getWindowId() {
        return this.windowId;
    }

    public int getSecond() {
        return this.second;
    }
}
