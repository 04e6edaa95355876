package unnamed;

public class BlockRecord
{
    private final short packed;
    private final BlockState2 state;
    final SPacketMultiBlockChange owner;

    public BlockPos unpackPos()
    {
        // the packed short holds two 4-bit coordinates in the high byte and an 8-bit one in the low byte
        return new BlockPos(this.owner.chunkPos.getBlockPos(this.packed >> 12 & 15, this.packed & 255, this.packed >> 8 & 15));
    }

    public short getPacked()
    {
        return this.packed;
    }

    public BlockState2 getState()
    {
        return this.state;
    }

    public BlockRecord(SPacketMultiBlockChange owner, short packed, BlockState2 state)
    {
        this.owner = owner;
        this.packed = packed;
        this.state = state;
    }

    public BlockRecord(SPacketMultiBlockChange owner, short packed, Chunk chunk)
    {
        this.owner = owner;
        this.packed = packed;
        this.state = chunk.getBlockState(this.unpackPos());
    }
}
