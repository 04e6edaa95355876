/*
 * Packet linking a source entity to a target enum value with an extra integer. Only the entity's
 * id is kept, and it is sent as a varint, followed by the enum and the extra varint.
 */
package unnamed;

public class LinkPacket implements Packet2 {
    private LinkTarget target;
    private int extra;
    private int sourceId;

    public LinkPacket(Entity source, LinkTarget target) {
        // The extra value defaults to 0.
        this(source, target, 0);
    }

    public LinkTarget getTarget() {
        return target;
    }

    public LinkPacket(Entity source, LinkTarget target, int extra) {
        // The entity is reduced to its id here; a receiver must resolve the id itself.
        this.sourceId = source.getEntityId();
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void read(PacketBuffer io) {
        // Field order matches write: source id, target, extra.
        this.sourceId = io.readVarInt();
        this.target = io.readEnum(LinkTarget.class);
        this.extra = io.readVarInt();
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    public LinkPacket() {
    }

    public int getExtra() {
        return extra;
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeVarInt(this.sourceId);
        io.writeEnum(this.target);
        io.writeVarInt(this.extra);
    }
}
