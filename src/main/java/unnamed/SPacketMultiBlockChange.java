/*
 * Groups several block changes inside one chunk: the chunk position is sent once, and each
 * BlockRecord adds a packed short position and a state id from Block.STATE_IDS. Records keep a
 * reference back to this packet so they can rebuild absolute positions from chunkPos.
 */
package unnamed;

public class SPacketMultiBlockChange implements Packet2
{
    /**
     * Package-visible so that BlockRecord.unpackPos can combine it with a packed short.
     */
    ChunkPos chunkPos;
    private BlockRecord[] blocks;

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        this.handle((PacketVisitor)listener);
    }

    public SPacketMultiBlockChange()
    {
    }

    public SPacketMultiBlockChange(int count, short[] packedPositions, Chunk chunk)
    {
        // Must be set before the records are built, because each BlockRecord constructor used here
        // unpacks its position through this field to look up the state.
        this.chunkPos = new ChunkPos(chunk.chunkX, chunk.chunkZ);
        this.blocks = new BlockRecord[count];

        for (int i = 0; i < this.blocks.length; ++i)
        {
            // packedPositions must hold at least count entries; for example 0x3A40 unpacks to 3,
            // 64 and 10 as the arguments to chunkPos.getBlockPos.
            this.blocks[i] = new BlockRecord(this, packedPositions[i], chunk);
        }
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.chunkPos = new ChunkPos(buffer.readInt(), buffer.readInt());
        this.blocks = new BlockRecord[buffer.readVarInt()];

        for (int i = 0; i < this.blocks.length; ++i)
        {
            this.blocks[i] = new BlockRecord(this, buffer.readShort(), (BlockState2)Block.STATE_IDS.getById(buffer.readVarInt()));
        }
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeInt(this.chunkPos.chunkX);
        buffer.writeInt(this.chunkPos.chunkZ);
        buffer.writeVarInt(this.blocks.length);
        BlockRecord[] records = this.blocks;
        int i = records.length;

        for (int k = 0; k < i; ++k)
        {
            BlockRecord entry = records[k];
            buffer.writeShort(entry.getPacked());
            buffer.writeVarInt(Block.STATE_IDS.getId(entry.getState()));
        }
    }

    public BlockRecord[] getRecords()
    {
        return this.blocks;
    }
}
