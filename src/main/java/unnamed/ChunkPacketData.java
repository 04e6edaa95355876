package unnamed;

/**
 * The sent part of one chunk column: which of its 16 sections are included (bit i for section
 * i), and their block, light and biome bytes in the order ChunkSectionBuilder writes them.
 */
public class ChunkPacketData
{
	public int bitmask;
	public byte[] data;
}
