/*
 * Move controller for an ArcherMob that steers by direct pushes. Every 2 to 6 updates it sweeps
 * the mob's bounding box along the straight line to the move target. If that line is clear, it
 * adds 0.1 of motion toward the target. If anything collides, it stops updating until a new target
 * is set.
 */
package unnamed;

class FlyingMoveHelper extends MoveHelper {

    private int moveCooldown;
    private final ArcherMob mob;

    public FlyingMoveHelper(ArcherMob mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public void update() {
        if (updating) {
            double dX = targetX - mob.posX;
            double dY = targetY - mob.posY;
            double dZ = targetZ - mob.posZ;
            double distSq = dX * dX + dY * dY + dZ * dZ;

            if (moveCooldown-- <= 0) {
                // The post-decrement has already left the cooldown at -1, so adding 2 to 6 gives 1
                // to 5. The next push then comes 2 to 6 updates later.
                moveCooldown += mob.getRandom().nextInt(5) + 2;
                double dist = MathHelper.sqrt(distSq);

                if (isPathClear(targetX, targetY, targetZ, dist)) {
                    mob.motionX += dX / dist * .1;
                    mob.motionY += dY / dist * .1;
                    mob.motionZ += dZ / dist * .1;
                } else {
                    updating = false;
                }
            }
        }
    }

    private boolean isPathClear(double tx, double ty, double tz, double dist) {
        double dx = (tx - mob.posX) / dist;
        double dy = (ty - mob.posY) / dist;
        double dz = (tz - mob.posZ) / dist;

        AxisBox box = mob.getBoundingBox();

        // Steps the box one unit along the line for each whole block of distance. A distance of
        // 3.5 tests offsets 1, 2 and 3.
        for (int i = 1; i < dist; ++i) {
            box = box.offset(dx, dy, dz);
            if (!mob.world.getCollidingBoundingBoxes(mob, box).isEmpty())
                return false;
        }

        return true;
    }

}
