/*
 * Moves a TameableEntity along a NodePath found by AStarSearch. findPathTo and findPath build a
 * ChunkCache box around the owner, sized from the follow-range attribute plus a margin, and search
 * inside it. setPath installs the result, and each tick advances the path cursor and hands the
 * current point to the owner's move controller. Subclasses supply the search, when navigation is
 * allowed, the start position and the clear-path test used for shortcuts. setPath and
 * trackPosition share the tick counter to detect an owner that is not moving.
 */
package unnamed;

import java.util.List;

public abstract class AbstractNavigator {
    protected TameableEntity owner;
    protected NodePath currentPath;
    protected double speed;
    protected World world;
    private final AttributeInstance movementAttr;
    private float speedFactor;
    private final AStarSearch search;
    private int tick;
    private Vec3 lastPos;
    private int lastCheckTick;

    public AbstractNavigator(TameableEntity owner, World world) {
        speedFactor = 1.0f;
        lastPos = new Vec3(0.0, 0.0, 0.0);
        this.owner = owner;
        this.world = world;
        // getSpeedAttr returns this attribute's value, and both path searches use it as their
        // range.
        movementAttr = owner.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE);
        // The subclass's createSearch runs before the subclass's field initializers, so any field
        // it assigns must have no initializer of its own.
        search = createSearch();
    }

    protected abstract AStarSearch createSearch();

    protected abstract boolean canNavigate();

    public boolean navigateTo(Entity other, double speed) {
        NodePath path = findPathTo(other);
        return path != null && setPath(path, speed);
    }

    public NodePath findPathTo(Entity other) {
        if (!canNavigate()) {
            return null;
        } else {
            float range = getSpeedAttr();
            world.profiler.startSection(StringTableQ.strings[~0x747a & 0x4095]);
            PackedVec3 from = new PackedVec3(owner).east();
            // Range 16 gives scale 32, so the cache spans 32 blocks each way from the shifted
            // position; block targets use a margin of 8 instead.
            int scale = (int) (range + 16.0f);
            ChunkCache cache = new ChunkCache(world, from.offset(-scale, -scale, -scale), from.offset(scale, scale, scale), 0);
            NodePath result = search.findPath(cache, owner, other, range);
            world.profiler.endSection();
            return result;
        }
    }

    public final NodePath findPathTo(double x, double y, double z) {
        // x and z are floored but y is truncated, so -0.5 becomes -1 for x and 0 for y.
        return findPath(new PackedVec3(MathHelper.floor(x), (int) y, MathHelper.floor(z)));
    }

    public NodePath findPath(PackedVec3 to) {
        if (!canNavigate()) {
            return null;
        } else {
            float range = getSpeedAttr();
            world.profiler.startSection(StringTableQ.strings[0x12a5 & ~0x7f62]);
            PackedVec3 from = new PackedVec3(owner);
            int scale = (int) (range + 8.0f);
            ChunkCache cache = new ChunkCache(world, from.offset(-scale, -scale, -scale), from.offset(scale, scale, scale), 0);
            NodePath result = search.findPath(cache, owner, to, range);
            world.profiler.endSection();
            return result;
        }
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return setPath(findPathTo(MathHelper.floor(x), (int) y, MathHelper.floor(z)), speed);
    }

    public float getSpeedAttr() {
        return (float) movementAttr.getValue();
    }

    public boolean setPath(NodePath path, double speed) {
        if (path == null) {
            currentPath = null;
            return false;
        } else {
            // A path with the same node coordinates keeps the current object, so its cursor index
            // is not reset.
            if (!path.sameAs(currentPath)) {
                currentPath = path;
            }

            onPathUpdated();
            if (currentPath.getLength() == 0) {
                return false;
            } else {
                this.speed = speed;
                Vec3 start = getStartPos();
                // Restarts the stuck check from here, so trackPosition measures movement since the
                // path was set.
                lastCheckTick = tick;
                lastPos = start;
                return true;
            }
        }
    }

    protected void onPathUpdated() {
    }

    public NodePath getPath() {
        return currentPath;
    }

    protected abstract Vec3 getStartPos();

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setTargetSpeed(double speed) {
        this.speed = speed;
    }

    public boolean isPathDone() {
        return currentPath == null || currentPath.isFinished();
    }

    public void tick() {
        ++tick;
        if (!isPathDone()) {
            // When navigation is not allowed, the cursor only advances if the owner is off the
            // ground and above the current point in the same block column.
            if (canNavigate()) {
                updatePath();
            } else if (currentPath != null && currentPath.getIndex() < currentPath.getLength()) {
                Vec3 start = getStartPos();
                Vec3 point = currentPath.pointAt(owner, currentPath.getIndex());
                if (start.y > point.y && !owner.onGround && MathHelper.floor(start.x) == MathHelper.floor(point.x) && MathHelper.floor(start.z) == MathHelper.floor(point.z)) {
                    currentPath.setIndex(currentPath.getIndex() + 1);
                }
            }

            if (!isPathDone()) {
                Vec3 point = currentPath.pointAtIndex(owner);
                if (point != null) {
                    AxisBox size = new AxisBox(point.x, point.y, point.z, point.x, point.y, point.z).expand(0.5, 0.5, 0.5);
                    @SuppressWarnings("unchecked")
                    List<AxisBox> boxes = world.getCollidingBoundingBoxes(owner, size.stretch(0.0, -1.0, 0.0));
                    // Each colliding box passes this offset through calculateYOffset against the
                    // box one block above the point; with no colliding boxes it stays -1, so the
                    // owner is sent to point.y - 1.
                    double yChange = -1.0;
                    AxisBox above = size.offset(0.0, 1.0, 0.0);

                    for (AxisBox box : boxes) {
                        yChange = box.calculateYOffset(above, yChange);
                    }

                    owner.getMoveController().setMoveTo(point.x, point.y + yChange, point.z, speed);
                }
            }

        }
    }

    protected void updatePath() {
        Vec3 start = getStartPos();
        // offsetY becomes the first node from the cursor whose y differs from the owner's block y,
        // or the length if there is none; the skipping below stays within that level.
        int offsetY = currentPath.getLength();

        for (int i = currentPath.getIndex(); i < currentPath.getLength(); ++i) {
            if (currentPath.get(i).y != (int) start.y) {
                offsetY = i;
                break;
            }
        }

        // Squared reach for counting a node as passed: width 0.6 and speedFactor 1 give 0.36, i.e.
        // within 0.6 blocks.
        float size = owner.width * owner.width * speedFactor;

        int i;
        for (i = currentPath.getIndex(); i < offsetY; ++i) {
            if (start.squareDistanceTo(currentPath.pointAt(owner, i)) < size) {
                currentPath.setIndex(i + 1);
            }
        }

        int xzSize = MathHelper.ceil(owner.width);
        int height = (int) owner.height + 1;
        int checkDepth = xzSize;

        // Scans back from the furthest same-level node and moves the cursor to the first one
        // reachable in a straight clear line.
        for (i = offsetY - 1; i >= currentPath.getIndex(); --i) {
            if (this.hasClearPath(start, currentPath.pointAt(owner, i), xzSize, height, checkDepth)) {
                currentPath.setIndex(i);
                break;
            }
        }

        trackPosition(start);
    }

    // Drops the path when the owner has barely moved over the last 100 ticks.
    protected void trackPosition(Vec3 pos) {
        if (tick - lastCheckTick > 100) {
            // 2.25 is 1.5 squared, so moving less than 1.5 blocks in over 100 ticks drops the
            // path.
            if (pos.squareDistanceTo(lastPos) < 2.25) {
                stop();
            }

            lastCheckTick = tick;
            lastPos = pos;
        }

    }

    protected abstract boolean hasClearPath(Vec3 start, Vec3 end, int width, int height, int depth);

    public void stop() {
        currentPath = null;
    }

    protected boolean isInLiquid() {
        return owner.isInWater() || owner.isInLava();
    }
}
