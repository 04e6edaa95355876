package unnamed;

/**
 * Where a walking mob can step: to the four horizontal neighbours, up one block onto a ledge, or
 * down a drop of at most the mob's getMaxFallHeight() blocks. Wooden doors count as open when the
 * mob may enter or break them, water only when it does not avoid water, and lava never. A mob that
 * can swim starts its path at the surface of the water it is in.
 */
public class GroundNodeProcessor extends NodeProcessor {
    private static final int OPEN = 0;
    private static final int BLOCKED = 1;
    private static final int WATER = 2;
    private static final int LAVA = 3;
    private static final int[][] STEPS = {{0, 1}, {-1, 0}, {1, 0}, {0, -1}};
    private boolean canEnterDoors;
    private boolean canBreakDoors;
    private boolean avoidsWater;
    private boolean canSwim;

    public boolean getCanEnterDoors() {
        return this.canEnterDoors;
    }

    public void setCanEnterDoors(boolean canEnterDoors) {
        this.canEnterDoors = canEnterDoors;
    }

    public boolean getCanBreakDoors() {
        return this.canBreakDoors;
    }

    public void setCanBreakDoors(boolean canBreakDoors) {
        this.canBreakDoors = canBreakDoors;
    }

    public boolean getAvoidsWater() {
        return this.avoidsWater;
    }

    public void setAvoidsWater(boolean avoidsWater) {
        this.avoidsWater = avoidsWater;
    }

    public boolean getCanSwim() {
        return this.canSwim;
    }

    public void setCanSwim(boolean canSwim) {
        this.canSwim = canSwim;
    }

    @Override
    public PathNode getStartNode(Entity entity) {
        AxisBox box = entity.getBoundingBox();
        int y;
        if (this.canSwim && entity.isInWater()) {
            // Rises from the feet to the first block above the water.
            y = (int) Math.floor(box.minY);
            int x = (int) Math.floor(entity.posX);
            int z = (int) Math.floor(entity.posZ);
            while (this.region.getBlockStateAt(new BlockPos(x, y, z)).getBlock().getMaterial() == Material.WATER_DECOR) {
                ++y;
            }
        } else {
            y = (int) Math.floor(box.minY + 0.5D);
        }
        return this.openNode((int) Math.floor(box.minX), y, (int) Math.floor(box.minZ));
    }

    @Override
    public PathNode getTargetNode(Entity entity, double x, double y, double z) {
        return this.openNode((int) Math.floor(x - entity.width / 2.0F), (int) Math.floor(y), (int) Math.floor(z - entity.width / 2.0F));
    }

    @Override
    public int findNeighbours(PathNode[] neighbours, Entity entity, PathNode current, PathNode target, float maxDistance) {
        // Stepping up is possible only with room above the mob's head where it stands.
        int stepUp = this.getPassability(current.x, current.y + 1, current.z) == OPEN ? 1 : 0;
        int count = 0;
        for (int[] step : STEPS) {
            PathNode node = this.getSafePoint(entity, current.x + step[0], current.y, current.z + step[1], stepUp);
            if (node != null && !node.closed && node.distance(target) < maxDistance) {
                neighbours[count++] = node;
            }
        }
        return count;
    }

    /**
     * The node the mob ends on when it moves to (x, y, z): the same height when there is room, one
     * block higher when stepUp allows and there is room there, then as far down as it would fall.
     * Null when there is no room, the drop is too deep, or it would land in lava or in water it
     * avoids.
     */
    private PathNode getSafePoint(Entity entity, int x, int y, int z, int stepUp) {
        int passability = this.getPassability(x, y, z);
        if (passability == WATER) {
            return this.avoidsWater ? null : this.openNode(x, y, z);
        }
        if (passability != OPEN) {
            if (passability != BLOCKED || stepUp == 0 || this.getPassability(x, y + stepUp, z) != OPEN) {
                return null;
            }
            y += stepUp;
        }
        for (int drop = 0; y > 0; ++drop) {
            int below = this.getPassability(x, y - 1, z);
            if (below == LAVA || below == WATER && this.avoidsWater) {
                return null;
            }
            if (below != OPEN) {
                break;
            }
            if (drop >= entity.getMaxFallHeight()) {
                return null;
            }
            --y;
        }
        return this.openNode(x, y, z);
    }

    /**
     * What fills the mob-sized box whose lowest corner is (x, y, z): lava or a blocking block
     * wins over water, and water over open room.
     */
    private int getPassability(int x, int y, int z) {
        boolean water = false;
        for (int i = x; i < x + this.sizeX; ++i) {
            for (int j = y; j < y + this.sizeY; ++j) {
                for (int k = z; k < z + this.sizeZ; ++k) {
                    BlockPos pos = new BlockPos(i, j, k);
                    Block block = this.region.getBlockStateAt(pos).getBlock();
                    Material material = block.getMaterial();
                    if (material == Material.AIR) {
                        continue;
                    }
                    if (block instanceof RedstoneComparatorBlock && material != Material.IRON && (this.canEnterDoors || this.canBreakDoors)) {
                        continue;
                    }
                    if (material == Material.WATER_DECOR) {
                        water = true;
                    } else if (material == Material.FIRE) {
                        return LAVA;
                    } else if (!block.isPassable(this.region, pos)) {
                        return BLOCKED;
                    }
                }
            }
        }
        return water ? WATER : OPEN;
    }
}
