package unnamed;

/**
 * Sent by the client to ask the server for a respawn, the statistics or the open-inventory
 * achievement. Payload: the request, as an enum.
 */
public class ItemHolder implements Packet2 {
    private ClientStatus status;

    public ItemHolder() {
    }

    public ItemHolder(ClientStatus status) {
        this.status = status;
    }

    public ClientStatus getItem() {
        return this.status;
    }

    @Override
    public void read(PacketBuffer io) {
        this.status = io.readEnum(ClientStatus.class);
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeEnum(this.status);
    }

    @Override
    public void accept(Packet listener) {
        ((GenericPacketListener) listener).visit(this);
    }
}
