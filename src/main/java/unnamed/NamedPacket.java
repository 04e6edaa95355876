package unnamed;

/**
 * Client to server: the hash naming a resource pack the server offered, and what the client did
 * with it.
 */
public class NamedPacket implements Packet2 {
    private String hash;
    private Unused action;

    public NamedPacket() {
    }

    public NamedPacket(String hash, Unused action) {
        // The hash is sent with at most 40 characters.
        this.hash = hash.length() > 40 ? hash.substring(0, 40) : hash;
        this.action = action;
    }

    @Override
    public void read(PacketBuffer io) {
        this.hash = io.readString(40);
        this.action = io.readEnum(Unused.class);
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeString(this.hash);
        io.writeEnum(this.action);
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }
}
