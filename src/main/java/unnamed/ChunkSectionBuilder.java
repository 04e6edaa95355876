/*
 * Serializes the chosen sections of a chunk into one byte array and reads it back. The constructor
 * calls buildChunkData, which selects sections, sizes the array with buildMask and fills it in a
 * fixed order. write sends chunk x and z, the full-chunk flag, the section bitmask as a 16-bit
 * short, and then the array. read restores those values in the same order into a fresh
 * ChunkPacketData.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ChunkSectionBuilder implements Packet2
{
	private int            z;
	private int            x;
	private ChunkPacketData chunkData;
	private boolean        fullChunk;

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public ChunkSectionBuilder(Chunk chunk, boolean fullChunk, int sectionMask)
	{
		this.x = chunk.chunkX;
		this.z = chunk.chunkZ;
		this.fullChunk = fullChunk;
		// Sky light is included exactly when the world's dimension does not report hasNoSky.
		this.chunkData = buildChunkData(chunk, fullChunk, !chunk.getWorld().dimension.hasNoSky(), sectionMask);
	}

	public int getChunkX()
	{
		return x;
	}

	@Override
	public void read(PacketBuffer io)
	{
		this.x         = io.readInt();
		this.z         = io.readInt();
		this.fullChunk = io.readBoolean();
		this.chunkData = new ChunkPacketData();
		// Masking with 0xFFFF undoes sign extension, so a short of -1 gives a bitmask of 65535.
		this.chunkData.bitmask = io.readShort() & 0xFFFF;
		this.chunkData.data = io.readByteArray();
	}

	public int getChunkZ()
	{
		return z;
	}

	public ChunkSectionBuilder(){}

	public byte[] getData()
	{
		return chunkData.data;
	}

	public int getMask()
	{
		return chunkData.bitmask;
	}

	/**
	 * calculate chunk size depending on number of sections to send.
	 */
	protected static int buildMask(int sectionCount, boolean sky, boolean fullChunk)
	{
		// For one section with sky light in a full chunk: 8192 block bytes, plus 2048 and 2048
		// light bytes, plus 256 biome bytes, gives 12544.
		return sectionCount * 2 * 16 * 16 * 16 + sectionCount * 16 * 16 * 16 / 2 + (sky ? sectionCount * 16 * 16 * 16 / 2 : 0) + (fullChunk ? 256 : 0);
	}

	public boolean isFullChunk()
	{
		return fullChunk;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeInt(x);
		io.writeInt(z);
		io.writeBoolean(fullChunk);
		io.writeShort((short)(chunkData.bitmask & 0xFFFF));
		io.writeByteArray(chunkData.data);
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public static ChunkPacketData buildChunkData(Chunk chunk, boolean fullChunk, boolean skyLight, int sectionMask)
	{
		final ChunkSection2[] initialStorageArray = chunk.getBlockStorageArray();
		final ChunkPacketData sectionData         = new ChunkPacketData();
		final List <ChunkSection2> sent           = Lists.newArrayList();
		ChunkSection2 protoSection;

		for(int i = 0; i < initialStorageArray.length; ++i)
		{
			protoSection = initialStorageArray[i];
			// A section is taken only if it is non-null and its bit in sectionMask is set; for a
			// full chunk it must also be non-empty. Sections are taken in index order, so the data
			// blocks line up with the set bits in ascending order.
			if(protoSection != null && (!fullChunk || !protoSection.isEmpty()) && (sectionMask & 1 << i) != 0)
			{
				sectionData.bitmask |= 1 << i;
				sent.add(protoSection);
			}
		}

		// The size counts only the selected sections. buildMask budgets 4096 two-byte block
		// entries and two 2048-byte light arrays per section, and the loops below must write no
		// more than that.
		sectionData.data = new byte[buildMask(Integer.bitCount(sectionData.bitmask), skyLight, fullChunk)];
		int offset = 0;

		// insert block data
		for(ChunkSection2 serializedSection : sent)
			for(final char block : serializedSection.getBlockData())
			{
				sectionData.data[offset++] = (byte)(block & 255);        // low block byte
				sectionData.data[offset++] = (byte)(block >> 8 & 255);   // high block byte
			}

		// insert the light data of every section in nibble format
		for(ChunkSection2 serializedSection : sent) offset = copyInto(serializedSection.getSkyLightStorage().getData(), sectionData.data, offset);

		// insert the second light array in nibble format, only when sky light is sent
		if(skyLight)
			for(ChunkSection2 serializedSection : sent) offset = copyInto(serializedSection.getBlockLightStorage().getData(), sectionData.data, offset);

		// insert biomes
		if(fullChunk) copyInto(chunk.getBiomeArray(), sectionData.data, offset);

		// The offset returned by the biome copy is not kept, because nothing is written after it.
		return sectionData;
	}

	private static int copyInto(byte[] source, byte[] dest, int offset)
	{
		// System.arraycopy throws if dest has less than source.length bytes free from offset.
		System.arraycopy(source, 0, dest, offset, source.length);
		// Returns the position just past the copied bytes, so calls chain: 2048 bytes copied at
		// offset 8192 returns 10240.
		return offset + source.length;
	}

}
