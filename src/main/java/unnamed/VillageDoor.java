/*
 * Represents one door by its block position, a facing direction and a point two steps along that
 * facing, plus counters the village uses to judge staleness and usage. The facing is persisted
 * only as span values equal to twice its X and Z offsets, and the four-int constructor rebuilds
 * the facing from their signs.
 */
package unnamed;

public class VillageDoor {
    private final BlockPos pos;
    private final BlockPos insidePos;
    private final Direction facing;
    /**
     * Set when the village drops this door in removeDeadDoors.
     */
    private boolean removed;
    /**
     * Tick at which the manager last saw this door; the village removes doors unseen for more than
     * 1200 ticks.
     */
    private int lastActivity;
    /**
     * Usage counter that findBestDoor reads and the village resets at random.
     */
    private int openCount;

    public VillageDoor(BlockPos pos, Direction facing, int lastActivity) {
        this.pos = pos;
        this.facing = facing;
        this.insidePos = pos.scaledOffset(facing, 2);
        this.lastActivity = lastActivity;
    }

    public VillageDoor(BlockPos pos, int spanX, int spanZ, int lastActivity) {
        this(pos, fromOffsets(spanX, spanZ), lastActivity);
    }

    /**
     * X takes precedence over Z, and all zero falls back to SOUTH; spans (0, -2) give NORTH.
     */
    private static Direction fromOffsets(int offsetX, int offsetZ) {
        return offsetX < 0 ? Direction.WEST : (offsetX > 0 ? Direction.EAST : (offsetZ < 0 ? Direction.NORTH : Direction.SOUTH));
    }

    public int distanceTo(int x, int y, int z) {
        return (int)this.pos.squaredDistanceToComponents(x, y, z);
    }

    public int getInsideDistance(BlockPos target) {
        return (int)this.insidePos.squaredDistanceTo(target);
    }

    public int getDistanceSqTo(BlockPos target) {
        return (int)target.squaredDistanceTo(this.getPos());
    }

    /**
     * Dot product of the horizontal offset with the facing's offset, where zero counts as in
     * front. With a facing offset of (1, 0), a target 3 blocks toward negative X gives -3 and
     * fails.
     */
    public boolean isInFront(BlockPos target) {
        int dx = target.getX() - this.pos.getX();
        int dz = target.getZ() - this.pos.getZ();
        return dx * this.facing.getOffsetX() + dz * this.facing.getOffsetZ() >= 0;
    }

    public void resetOpenCount() {
        this.openCount = 0;
    }

    public void incrementOpenCount() {
        ++this.openCount;
    }

    public int getOpenCount() {
        return this.openCount;
    }

    public int getSpanX() {
        return this.facing.getOffsetX() * 2;
    }

    public int getSpanZ() {
        return this.facing.getOffsetZ() * 2;
    }

    public BlockPos getPos() {
        return this.pos;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public int getLastActivity() {
        return this.lastActivity;
    }

    public void setLastActivity(int lastActivity) {
        this.lastActivity = lastActivity;
    }

    public BlockPos getInsidePos() {
        return this.insidePos;
    }
}
