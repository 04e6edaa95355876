/*
 * Sends one block position with the block state found there, the state travelling as its id in
 * Block.STATE_IDS.
 */
package unnamed;

public class SPacketBlockChange implements Packet2
{
    private BlockPos pos;
    private BlockState2 state;

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeBlockPos(this.pos);
        buffer.writeVarInt(Block.STATE_IDS.getId(this.state));
    }

    public SPacketBlockChange()
    {
    }

    public SPacketBlockChange(World world, BlockPos pos)
    {
        this.pos = pos;
        // The state is captured at construction, so world changes made afterwards are not
        // reflected when the packet is written.
        this.state = world.getBlockState(pos);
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

    @Override
    public void read(PacketBuffer buffer)
    {
        this.pos = buffer.readBlockPos();
        // The id is mapped back through the same table and cast to BlockState2.
        this.state = (BlockState2)Block.STATE_IDS.getById(buffer.readVarInt());
    }

    public BlockState2 getState()
    {
        return this.state;
    }

    public BlockPos getPos()
    {
        return this.pos;
    }
}
