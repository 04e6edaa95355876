/*
 * Sends an int, a block position, another int and a flag, read back in the same order; the
 * constructor and getters only hold and return those four values.
 */
package unnamed;

public class ScheduledTick implements Packet2
{
    private int duration;
    private BlockPos pos;
    private int priority;
    private boolean active;

    public ScheduledTick()
    {
    }

    public ScheduledTick(int duration, BlockPos pos, int priority, boolean active)
    {
        this.duration = duration;
        this.pos = pos;
        this.priority = priority;
        this.active = active;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        // Both ints travel as full four-byte values, so any int survives the round trip unchanged.
        buffer.writeInt(this.duration);
        buffer.writeBlockPos(this.pos);
        buffer.writeInt(this.priority);
        buffer.writeBoolean(this.active);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.duration = buffer.readInt();
        this.pos = buffer.readBlockPos();
        this.priority = buffer.readInt();
        this.active = buffer.readBoolean();
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        this.handle((PacketVisitor)listener);
    }

    public int getDuration()
    {
        return this.duration;
    }

    public BlockPos getPos()
    {
        return this.pos;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public boolean isActive()
    {
        return this.active;
    }
}
