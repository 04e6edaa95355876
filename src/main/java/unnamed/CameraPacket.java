package unnamed;

/**
 * Tells a client which entity its camera follows (a spectator looking through another entity).
 */
public class CameraPacket implements Packet2 {
    private int entityId;

    public CameraPacket() {
    }

    public CameraPacket(Entity entity) {
        this.entityId = entity.getEntityId();
    }

    @Override
    public void read(PacketBuffer io) {
        this.entityId = io.readVarInt();
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeVarInt(this.entityId);
    }

    public void handle(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        this.handle((PacketVisitor) listener);
    }

    /**
     * The entity in the given world, or null when the client does not know it.
     */
    public Entity getEntity(World world) {
        return world.getEntityById(this.entityId);
    }
}
