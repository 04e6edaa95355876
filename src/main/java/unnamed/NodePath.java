/*
 * Holds a fixed array of PathNodes with a logical length and a cursor index that navigators move
 * forward. The path is finished once the index reaches the length, and setLength can shorten it
 * without touching the array.
 */
package unnamed;

public class NodePath {
    private final PathNode[] nodes;
    private int length;
    private int index;

    public NodePath(PathNode[] nodes) {
        this.nodes = nodes;
        this.length = nodes.length;
    }

    public void advance() {
        ++index;
    }

    public PathNode get(int index) {
        return nodes[index];
    }

    public boolean isFinished() {
        return index >= length;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Compares coordinates over the whole array, ignoring the logical length and the cursor.
     */
    public boolean sameAs(NodePath other) {
        if (other == null) {
            return false;
        } else if (other.nodes.length != nodes.length) {
            return false;
        } else {

            for (int i = 0; i < nodes.length; ++i) {
                if (nodes[i].x != other.nodes[i].x || nodes[i].y != other.nodes[i].y || nodes[i].z != other.nodes[i].z) {
                    return false;
                }
            }

            return true;
        }
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getIndex() {
        return index;
    }

    public PathNode last() {
        return length > 0 ? nodes[length - 1] : null;
    }

    public boolean isAtEnd(Vec3 point) {
        PathNode node = last();
        if (node == null) {
            return false;
        } else {
            // Point coordinates are truncated with an int cast before x and z are compared.
            return node.x == (int) point.x && node.z == (int) point.z;
        }
    }

    public Vec3 pointAt(Entity entity, int index) {
        // Centres the entity over the node: width 0.6 gives (int)1.6 = 1 and an offset of 0.5,
        // while width 1.4 gives 2 and an offset of 1.0.
        double x = (double) nodes[index].x + (double) ((int) (entity.width + 1.0f)) * 0.5;
        double y = nodes[index].y;
        double z = (double) nodes[index].z + (double) ((int) (entity.width + 1.0f)) * 0.5;
        return new Vec3(x, y, z);
    }

    public Vec3 pointAtIndex(Entity entity) {
        return pointAt(entity, index);
    }
}
