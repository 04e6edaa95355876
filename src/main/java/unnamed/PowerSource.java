/*
 * Sends a block position, two one-byte values and a block kind identified by its numeric id, in
 * that order.
 */
package unnamed;

public class PowerSource implements Packet2
{
    private BlockPos pos;
    private int power;
    private int delay;
    private Block kind;

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeBlockPos(this.pos);
        buffer.writeByte(this.power);
        buffer.writeByte(this.delay);
        // Only the low twelve bits of the id travel, and read applies the same mask, so ids from 0
        // to 4095 round trip while 4096 would arrive as 0.
        buffer.writeVarInt(Block.getIdFromBlock(this.kind) & 4095);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.pos = buffer.readBlockPos();
        // Power and delay come back as unsigned bytes in the range 0 to 255.
        this.power = buffer.readUnsignedByte();
        this.delay = buffer.readUnsignedByte();
        this.kind = Block.getById(buffer.readVarInt() & 4095);
    }

    public PowerSource()
    {
    }

    public PowerSource(BlockPos pos, Block kind, int power, int delay)
    {
        this.pos = pos;
        this.power = power;
        this.delay = delay;
        this.kind = kind;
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

    public int getPower()
    {
        return this.power;
    }

    public int getDelay()
    {
        return this.delay;
    }

    public Block getKind()
    {
        return this.kind;
    }
}
