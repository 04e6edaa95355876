/*
 * Packet naming a source entity by id together with a kind. Only the OFFSET kind carries three
 * float coordinates after the varint id and the enum.
 */
package unnamed;

public class SourcedPacket implements Packet2 {
    private Vec3 offset;
    private int sourceId;
    private SourceKind kind;

    @Override
    public void read(PacketBuffer io) {
        sourceId = io.readVarInt();
        this.kind = io.readEnum(SourceKind.class);
        // The offset is present only for OFFSET, so read and write must make the same check in the
        // same place.
        if (kind == SourceKind.OFFSET) {
            this.offset = new Vec3(io.readFloat(), io.readFloat(), io.readFloat());
        }
    }

    public SourcedPacket(){
    }

    public SourcedPacket(Entity source, SourceKind kind) {
        this.sourceId = source.getEntityId();
        this.kind = kind;
    }

    public SourcedPacket(Entity entity, Vec3 xyz) {
        // Using this constructor sets the kind to OFFSET so the coordinates are sent.
        this(entity, SourceKind.OFFSET);
        this.offset = xyz;
    }

    public Vec3 getOffset() {
        return offset;
    }

    public Entity lookupEntity(World world) {
        // The id is resolved against the given world at call time, so the result depends on that
        // world's current entities.
        return world.getEntityById(sourceId);
    }

    public SourceKind getKind() {
        return kind;
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeVarInt(this.sourceId);
        io.writeEnum(this.kind);
        if (kind == SourceKind.OFFSET) {
            // Double coordinates are narrowed to float, so precision beyond a float is lost on the
            // wire.
            io.writeFloat((float) offset.x);
            io.writeFloat((float) offset.y);
            io.writeFloat((float) offset.z);
        }
    }
}
