/*
 * Built from a combat tracker when sending, or empty before read when receiving. Write and read
 * must follow the same layout for each event. END_COMBAT carries the duration as a var-int and the
 * opponent id as a fixed int. ENTITY_DIED carries the player id, the opponent id and the death
 * message. ENTER_COMBAT carries only the event. On handling, the packet passes itself to the
 * visitor that the listener is cast to.
 */
package unnamed;

/**
 * Tells a player's client that its fight began or ended (with how long it lasted and who fought
 * hardest against it, -1 for nobody), or that it died (with the death message).
 */
public class CombatEventPacket implements Packet2 {
    private CombatEventType event;
    private int duration;
    private int playerId;
    /**
     * Starts at -1, so an ENTER_COMBAT packet, or a fight with no dominant entity, reports nobody.
     */
    private int entityId = -1;
    private String deathMessage;

    public CombatEventPacket() {
    }

    public CombatEventPacket(ActionTracker tracker, CombatEventType event) {
        this.event = event;
        LivingEntity dominant = tracker.findDominant();

        if (event == CombatEventType.END_COMBAT) {
            this.duration = tracker.getElapsed();
            this.entityId = dominant == null ? -1 : dominant.getEntityId();
        } else if (event == CombatEventType.ENTITY_DIED) {
            this.playerId = tracker.getOwner().getEntityId();
            this.entityId = dominant == null ? -1 : dominant.getEntityId();
            this.deathMessage = tracker.buildReport().getUnformattedText();
        }
    }

    @Override
    public void read(PacketBuffer io) {
        this.event = io.readEnum(CombatEventType.class);

        if (this.event == CombatEventType.END_COMBAT) {
            this.duration = io.readVarInt();
            this.entityId = io.readInt();
        } else if (this.event == CombatEventType.ENTITY_DIED) {
            this.playerId = io.readVarInt();
            this.entityId = io.readInt();
            // The read is limited to 32767 characters.
            this.deathMessage = io.readString(32767);
        }
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeEnum(this.event);

        if (this.event == CombatEventType.END_COMBAT) {
            io.writeVarInt(this.duration);
            io.writeInt(this.entityId);
        } else if (this.event == CombatEventType.ENTITY_DIED) {
            io.writeVarInt(this.playerId);
            io.writeInt(this.entityId);
            io.writeString(this.deathMessage);
        }
    }

    public void handle(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        // A listener that is not a PacketVisitor throws ClassCastException here.
        this.handle((PacketVisitor) listener);
    }
}
