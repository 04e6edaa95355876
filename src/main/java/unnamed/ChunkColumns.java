/*
 * Bundles several chunk columns into one message, with one compact flag shared by all of them. The
 * constructor builds section data for each chunk. Write lays out every chunk's coordinates and
 * section mask before any of the section bytes. Read mirrors that two-pass layout, sizing each
 * data array from its mask before the second pass fills it. The indexed getters then expose the
 * parallel arrays to the handler.
 */
package unnamed;

import java.util.List;

public class ChunkColumns implements Packet2
{
    private int[] chunkXs;
    private int[] chunkZs;
    private boolean compact;
    private ChunkPacketData[] sections;

    public ChunkColumns()
    {
    }

    public ChunkColumns(List<Chunk> chunks)
    {
        int i = chunks.size();
        this.chunkXs = new int[i];
        this.chunkZs = new int[i];
        this.sections = new ChunkPacketData[i];
        // The flag comes from the first chunk's dimension alone and applies to every chunk, so an
        // empty list fails here on get(0).
        this.compact = !chunks.get(0).getWorld().dimension.hasNoSky();

        for (int j = 0; j < i; ++j)
        {
            Chunk chunk = chunks.get(j);
            // A mask of 65535 has all sixteen low bits set, requesting every section of the chunk.
            ChunkPacketData chunkmap = ChunkSectionBuilder.buildChunkData(chunk, true, this.compact, 65535);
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
        this.sections = new ChunkPacketData[i];

        for (int j = 0; j < i; ++j)
        {
            this.chunkXs[j] = buffer.readInt();
            this.chunkZs[j] = buffer.readInt();
            this.sections[j] = new ChunkPacketData();
            // Masking with 65535 makes the signed short unsigned; a wire value of -1 becomes
            // 65535, whose bit count of 16 sizes the array.
            this.sections[j].bitmask = buffer.readShort() & 65535;
            this.sections[j].data = new byte[ChunkSectionBuilder.buildMask(Integer.bitCount(this.sections[j].bitmask), this.compact, true)];
        }

        for (int k = 0; k < i; ++k)
        {
            // This second pass relies on every data array having been sized by the header loop
            // above, since readBytes fills exactly that length.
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
            buffer.writeShort((short)(this.sections[i].bitmask & 65535));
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
        return this.sections[index].bitmask;
    }

    public byte[] getSectionBytes(int index)
    {
        return this.sections[index].data;
    }
}
