/*
 * Navigator for movement through liquid: paths come from LiquidNodeProcessor, navigation runs only
 * while the owner is in water or lava, positions are taken at mid-height, and clear paths are
 * tested with a block ray trace.
 */
package unnamed;

public class FlyingNavigator extends AbstractNavigator {
    public FlyingNavigator(TameableEntity owner, World world) {
        super(owner, world);
    }

    @Override
    protected void onPathUpdated() {
        super.onPathUpdated();
    }

    @Override
    protected AStarSearch createSearch() {
        return new AStarSearch(new LiquidNodeProcessor());
    }

    @Override
    protected boolean canNavigate() {
        return isInLiquid();
    }

    @Override
    protected Vec3 getStartPos() {
        return new Vec3(owner.posX, owner.posY + owner.height * 0.5, owner.posZ);
    }

    @Override
    protected boolean hasClearPath(Vec3 start, Vec3 end, int width, int height, int depth) {
        // The end is raised by half the owner's height to match getStartPos; no hit, or a MISS,
        // means nothing blocks the line.
        Projectile result = world.rayTraceBlocks(start, new Vec3(end.x, end.y + owner.height * 0.5, end.z), false, true, false);
        return result == null || result.projectileType == PhaseKind.MISS;
    }

    @Override
    protected void updatePath() {
        Vec3 start = getStartPos();
        float size = owner.width * owner.width;
        int recalculationThreshold = 6;
        if (start.squareDistanceTo(currentPath.pointAt(owner, currentPath.getIndex())) < size) {
            currentPath.advance();
        }

        // Looks at most 6 nodes ahead and within 6 blocks (36 squared), and skips to the furthest
        // one with a clear line.
        for (int i = Math.min(currentPath.getIndex() + recalculationThreshold, currentPath.getLength() - 1); i > currentPath.getIndex(); --i) {
            Vec3 point = currentPath.pointAt(owner, i);
            if (point.squareDistanceTo(start) <= 36.0 && hasClearPath(start, point, 0, 0, 0)) {
                currentPath.setIndex(i);
                break;
            }
        }

        trackPosition(start);
    }
}
