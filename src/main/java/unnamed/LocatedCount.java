/*
 * Sends an id, a block position and a small count in the order varint id, position, byte count;
 * read restores them in that same order.
 */
package unnamed;

public class LocatedCount implements Packet2
{
    private BlockPos pos;
    private int id;
    private int count;

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeVarInt(this.id);
        buffer.writeBlockPos(this.pos);
        buffer.writeByte(this.count);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.id = buffer.readVarInt();
        this.pos = buffer.readBlockPos();
        // The count returns as an unsigned byte, so only values from 0 to 255 survive the round
        // trip.
        this.count = buffer.readUnsignedByte();
    }

    public LocatedCount()
    {
    }

    public LocatedCount(int id, BlockPos pos, int count)
    {
        this.id = id;
        this.pos = pos;
        this.count = count;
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

    public BlockPos getPos()
    {
        return this.pos;
    }

    public int getId()
    {
        return this.id;
    }

    public int getCount()
    {
        return this.count;
    }
}
