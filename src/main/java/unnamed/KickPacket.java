package unnamed;

/**
 * Server to client during play: the reason the server is closing the connection.
 */
public class KickPacket implements Packet2 {
    private TextComponent reason;

    public KickPacket() {
    }

    public KickPacket(TextComponent reason) {
        this.reason = reason;
    }

    @Override
    public void read(PacketBuffer buffer) {
        this.reason = buffer.readTextComponent();
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeTextComponent(this.reason);
    }

    @Override
    public void accept(Packet listener) {
        ((PacketVisitor) listener).visit(this);
    }

    public TextComponent getReason() {
        return this.reason;
    }
}
