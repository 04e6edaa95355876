package unnamed;

import java.util.List;

public class ChunkColumns implements Packet2
{
    private int[] chunkXs;
    private int[] chunkZs;
    private boolean compact;
    private ChunkSection[] sections;

    public ChunkColumns()
    {
    }

    public ChunkColumns(List<Chunk> chunks)
    {
        int i = chunks.size();
        this.chunkXs = new int[i];
        this.chunkZs = new int[i];
        this.sections = new ChunkSection[i];
        this.compact = !chunks.get(0).getWorld().dimension.hasNoSky();

        for (int j = 0; j < i; ++j)
        {
            Chunk chunk = chunks.get(j);
            ChunkSection chunkmap = ChunkSectionBuilder.build(chunk, true, this.compact, 65535);
            this.chunkXs[j] = chunk.chunkX;
            this.chunkZs[j] = chunk.chunkZ;
            this.sections[j] = chunkmap;
        }
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.compact = buffer.readBoolean();
        int i = buffer.readVarInt();
        this.chunkXs = new int[i];
        this.chunkZs = new int[i];
        this.sections = new ChunkSection[i];

        for (int j = 0; j < i; ++j)
        {
            this.chunkXs[j] = buffer.readInt();
            this.chunkZs[j] = buffer.readInt();
            this.sections[j] = new ChunkSection();
            this.sections[j].mask = buffer.readShort() & 65535;
            this.sections[j].data = new byte[ChunkSectionBuilder.getDataSize(Integer.bitCount(this.sections[j].mask), this.compact, true)];
        }

        for (int k = 0; k < i; ++k)
        {
            buffer.readBytes(this.sections[k].data);
        }
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeBoolean(this.compact);
        buffer.writeVarInt(this.sections.length);
        int i;

        for (i = 0; i < this.chunkXs.length; ++i)
        {
            buffer.writeInt(this.chunkXs[i]);
            buffer.writeInt(this.chunkZs[i]);
            buffer.writeShort((short)(this.sections[i].mask & 65535));
        }

        for (i = 0; i < this.chunkXs.length; ++i)
        {
            buffer.writeBytes(this.sections[i].data);
        }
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

    public int getCount()
    {
        return this.chunkXs.length;
    }

    public int getChunkX(int index)
    {
        return this.chunkXs[index];
    }

    public int getChunkZ(int index)
    {
        return this.chunkZs[index];
    }

    public int getSectionMask(int index)
    {
        return this.sections[index].mask;
    }

    public byte[] getSectionBytes(int index)
    {
        return this.sections[index].data;
    }
}
