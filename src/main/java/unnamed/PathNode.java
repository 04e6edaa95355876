/*
 * Grid cell used by the search, carrying the A* bookkeeping that AStarSearch and NodeHeap update:
 * costFromStart, heuristic, priority, parent and heapIndex. Equality is by coordinates, with a
 * hash precomputed at construction.
 */
package unnamed;

public class PathNode {
    public final int x;
    public final int y;
    public final int z;
    private final int hash;
    public boolean closed;
    float costFromStart;
    float priority;
    float heuristic;
    PathNode parent;
    /**
     * -1 means not in the heap; NodeHeap keeps this in step with the node's slot.
     */
    int heapIndex = -1;

    public PathNode(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        hash = hashOf(x, y, z);
    }

    // Packs y into the low 8 bits, x and z into 15 bits each, plus their sign bits.
    public static int hashOf(int x, int y, int z) {
        return y & 255 | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? Integer.MIN_VALUE : 0) | (z < 0 ? 32768 : 0);
    }

    public float distance(PathNode other) {
        float dx = other.x - this.x;
        float dy = other.y - this.y;
        float dz = other.z - this.z;
        return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * The search uses this squared form, which needs no square root.
     */
    public float distanceSquared(PathNode other) {
        float dx = other.x - this.x;
        float dy = other.y - this.y;
        float dz = other.z - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PathNode)) {
            return false;
        } else {
            PathNode other = (PathNode) obj;
            // The hash check is only a shortcut; the coordinates decide, so nodes whose packed
            // hashes collide still differ.
            return hash == other.hash && x == other.x && y == other.y && z == other.z;
        }
    }

    @Override
    public int hashCode() {
        return hash;
    }

    public boolean isInHeap() {
        return heapIndex >= 0;
    }

    @Override
    public String toString() {
        return x + StringTableQ.strings[~0x271a & 0x1ed] + y + StringTableQ.strings[0x52ff & ~0x531a] + z;
    }
}
