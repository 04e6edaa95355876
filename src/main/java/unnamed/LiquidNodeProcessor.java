/*
 * Finds paths for a swimming mob. A node is the block at the low corner of the mob's body, so the
 * start comes from the bounding box's minimum and the target is shifted by half the width to
 * match. From each node the six axis steps are tried. A step is kept only when the whole body fits
 * in water there, the node is not closed, and it lies within the search distance of the target.
 */
package unnamed;

/**
 * Where a swimming mob can go: to the six neighbouring positions, each only when every block its
 * body would fill there is water.
 */
public class LiquidNodeProcessor extends NodeProcessor {
    /**
     * Unit offsets along +z, -z, +x, -x, +y and -y; their order is the order neighbours are
     * written into the array.
     */
    private static final int[][] STEPS = {{0, 0, 1}, {0, 0, -1}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}};

    @Override
    public PathNode getStartNode(Entity entity) {
        AxisBox box = entity.getBoundingBox();
        // Adding 0.5 before flooring puts a body that floats a little low in the block above, e.g.
        // minY 62.6 gives floor(63.1) = 63.
        return this.openNode((int) Math.floor(box.minX), (int) Math.floor(box.minY + 0.5D), (int) Math.floor(box.minZ));
    }

    @Override
    public PathNode getTargetNode(Entity entity, double x, double y, double z) {
        // Subtracting half the width turns a centre point into the same low corner the start node
        // uses, e.g. x 10.5 with width 0.8 gives floor(10.1) = 10.
        return this.openNode((int) Math.floor(x - entity.width / 2.0F), (int) Math.floor(y + 0.5D), (int) Math.floor(z - entity.width / 2.0F));
    }

    @Override
    public int findNeighbours(PathNode[] neighbours, Entity entity, PathNode current, PathNode target, float maxDistance) {
        // Counts the entries written from index 0, so the caller's array needs room for six.
        int count = 0;
        for (int[] step : STEPS) {
            int x = current.x + step[0];
            int y = current.y + step[1];
            int z = current.z + step[2];
            if (this.isWater(x, y, z)) {
                PathNode node = this.openNode(x, y, z);
                if (!node.closed && node.distance(target) < maxDistance) {
                    neighbours[count++] = node;
                }
            }
        }
        return count;
    }

    /**
     * Tests every block of the node size from (x, y, z) upward, e.g. sizes 2, 1, 2 test four
     * blocks, and gives up at the first whose material is not WATER_DECOR.
     */
    private boolean isWater(int x, int y, int z) {
        for (int dx = 0; dx < this.sizeX; ++dx) {
            for (int dy = 0; dy < this.sizeY; ++dy) {
                for (int dz = 0; dz < this.sizeZ; ++dz) {
                    if (this.region.getBlockStateAt(new BlockPos(x + dx, y + dy, z + dz)).getBlock().getMaterial() != Material.WATER_DECOR) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
