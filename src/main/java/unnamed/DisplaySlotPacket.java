package unnamed;

/**
 * Shows a scoreboard objective in a display slot (list, sidebar, below name, or a team's
 * sidebar); an empty name clears the slot.
 */
public class DisplaySlotPacket implements Packet2 {
    private int position;
    private String objectiveName;

    public DisplaySlotPacket() {
    }

    public DisplaySlotPacket(int position, LevelKey objective) {
        this.position = position;
        this.objectiveName = objective == null ? StringTable3.strings[0x2d] : objective.getName();
    }

    @Override
    public void read(PacketBuffer io) {
        this.position = io.readByte();
        this.objectiveName = io.readString(16);
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeByte(this.position);
        io.writeString(this.objectiveName);
    }

    public void handle(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        this.handle((PacketVisitor) listener);
    }

    public int getPosition() {
        return this.position;
    }

    public String getObjectiveName() {
        return this.objectiveName;
    }
}
