/*
 * Carries one scoreboard objective change from server to client: the constructor copies the name,
 * display name and render type from the objective, write and read handle the fields in the same
 * order, and accept passes the packet to the listener's visit method.
 */
package unnamed;

/**
 * Adds (mode 0), removes (mode 1) or updates (mode 2) a scoreboard objective on the client. The
 * display name and render type are only sent when adding or updating.
 */
public class ObjectivePacket implements Packet2
{
    private String name;
    private String displayName;
    private RenderType renderType;
    private int mode;

    public ObjectivePacket()
    {
    }

    public ObjectivePacket(LevelKey objective, int mode)
    {
        this.name = objective.getName();
        this.displayName = objective.getDisplayName();
        this.renderType = objective.getRenderType();
        this.mode = mode;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeString(this.name);
        buffer.writeByte(this.mode);

        // Read makes the same mode check, so both sides agree on which fields follow the mode
        // byte; a removal (mode 1) carries only the name.
        if (this.mode == 0 || this.mode == 2)
        {
            buffer.writeString(this.displayName);
            buffer.writeString(this.renderType.getName());
        }
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.name = buffer.readString(16);
        this.mode = buffer.readByte();

        if (this.mode == 0 || this.mode == 2)
        {
            this.displayName = buffer.readString(32);
            this.renderType = RenderType.getByName(buffer.readString(16));
        }
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        // The listener must be a PacketVisitor, or this cast throws a ClassCastException.
        this.handle((PacketVisitor)listener);
    }

    public String getName()
    {
        return this.name;
    }

    public String getDisplayName()
    {
        return this.displayName;
    }

    public RenderType getRenderType()
    {
        return this.renderType;
    }

    public int getMode()
    {
        return this.mode;
    }
}
