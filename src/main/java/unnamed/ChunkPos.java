/*
 * Immutable chunk coordinate pair with value equality, a lazily cached hash, and helpers that turn
 * it into block coordinates. Each chunk spans 16 blocks along X and Z, so block values come from
 * shifting the chunk coordinate left by 4. The static pack method folds a pair into one long.
 */
package unnamed;

public class ChunkPos {
    public final int chunkX;
    public final int chunkZ;
    /**
     * A value of 0 means not yet computed; if the formula itself yields 0, it is recomputed on
     * every call.
     */
    private int cachedHash = 0;

    public PackedVec3 getBlockPosAt(int y) {
        return new PackedVec3(this.getCenterX(), y, this.getCenterZ());
    }

    public PackedVec3 getBlockPos(int x, int y, int z) {
        // Local offsets are added to the chunk's minimum corner. Chunk (2, -1) with x = 3 and z =
        // 5 gives block x 35 and z -11.
        return new PackedVec3((this.chunkX << 4) + x, y, (this.chunkZ << 4) + z);
    }

    public int getMinX() {
        return this.chunkX << 4;
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            // In Java, + binds tighter than ^, so this XORs (1664525 * chunkX + 1013904223) with
            // (1664525 * (chunkZ ^ -559038737) + 1013904223).
            this.cachedHash = 1664525 * this.chunkX + 1013904223 ^ 1664525 * (this.chunkZ ^ -559038737) + 1013904223;
        }

        return this.cachedHash;
    }

    public int getMaxX() {
        // Minimum plus 15. For chunkX = 1 the chunk covers block x 16 through 31.
        return (this.chunkX << 4) + 15;
    }

    public int getCenterX() {
        return (this.chunkX << 4) + 8;
    }

    public int getMinZ() {
        return this.chunkZ << 4;
    }

    public ChunkPos(int x, int z) {
        this.chunkX = x;
        this.chunkZ = z;
    }

    public int getMaxZ() {
        return (this.chunkZ << 4) + 15;
    }

    public static long pack(int x, int z) {
        // mask (long)0xFFFFFFFF -> bottom 32 bits set
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChunkPos)) {
            return false;
        } else {
            ChunkPos chunkpos = (ChunkPos) other;
            return this.chunkX == chunkpos.chunkX && this.chunkZ == chunkpos.chunkZ;
        }
    }

    public int getCenterZ() {
        return (this.chunkZ << 4) + 8;
    }

    @Override
    public String toString() {
        return StringTableQ.strings[0x125a & 0x63a] + chunkX + StringTableQ.strings[0xe5 & 0x31e5] + chunkZ + StringTableQ.strings[0x38ab & ~0x7bfc];
    }
}
