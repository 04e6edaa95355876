/*
 * Holds one chunk as read by ChunkIo.readChunk; only the coordinates are fixed at construction,
 * and all other fields are filled in afterwards.
 */
package unnamed;

public class ChunkData {
    public final int xPos;
    public final int zPos;

    public byte[] blocks;
    public NibbleArray2 blockLight;
    public NibbleArray2 skyLight;
    public NibbleArray2 blockData;
    public byte[] biomes;
    public long inhabitedTime;

    public boolean terrainPopulated;
    public ListTag sections;
    public ListTag tileEntities;
    public ListTag entities;

    public ChunkData(int xPos, int zPos) {
        this.xPos = xPos;
        this.zPos = zPos;
    }
}
