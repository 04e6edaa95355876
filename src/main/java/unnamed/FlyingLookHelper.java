/*
 * Move controller for a WingedMob. While a move target is active and the path is unfinished, it
 * turns the mob up to 30 degrees toward the target and eases its speed. It also adds a per-entity
 * sinusoidal bob to its motion, lifts it in proportion to the vertical share of the direction, and
 * glides the look point ahead of it. Otherwise it zeroes the AI speed. setAggressive writes the
 * same data-watcher bit that WingedMob.isLanding reads.
 */
package unnamed;

class FlyingLookHelper extends MoveHelper {
    private final WingedMob mob;

    public FlyingLookHelper(WingedMob mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public void update() {
        if (updating && !mob.getPathNavigator().isPathDone()) {
            double xDiff = targetX - mob.posX;
            double yDiff = targetY - mob.posY;
            double zDiff = targetZ - mob.posZ;
            double dist = MathHelper.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
            double yDist = yDiff / dist;
            // atan2 gives the heading measured from +X toward +Z, and subtracting 90 turns it into
            // the entity's yaw. A target straight along +Z (atan2 of 90) gives yaw 0.
            float yaw = (float) (MathHelper.atan2(zDiff, xDiff) * 180d / Math.PI) - 90f;

            mob.rotationYaw = rotateTowards(mob.rotationYaw, yaw, 30f);
            mob.renderYawOffset = mob.rotationYaw;

            float speed = (float) (this.speed * mob.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue());
            // Closes one eighth of the gap to the target speed each tick. Rising from 0 toward
            // 0.5, it reads 0.0625 and then about 0.117.
            mob.setAIMoveSpeed(mob.getMovementSpeed() + (speed - mob.getMovementSpeed()) * .125f);

            // Adding the entity id shifts the phase for each entity.
            double bob = Math.sin((mob.ticksExisted + mob.getEntityId()) * .5d) * .05d;
            double cos = Math.cos(mob.rotationYaw * 3.1415927f / 180f);
            double sin = Math.sin(mob.rotationYaw * 3.1415927f / 180f);

            mob.motionX += bob * cos;
            mob.motionZ += bob * sin;

            bob = Math.sin((mob.ticksExisted + mob.getEntityId()) * .75d) * .05d;
            mob.motionY += bob * (sin + cos) * .25d;
            mob.motionY += mob.getMovementSpeed() * yDist * .1d;

            LookController lookCtrl = mob.getLookController();

            double x = mob.posX + xDiff / dist * 2d;
            double y = mob.getEyeHeight() + mob.posY + yDist / dist * 1d;
            double z = mob.posZ + zDiff / dist * 2d;

            double lookX = lookCtrl.getTargetX();
            double lookY = lookCtrl.getTargetY();
            double lookZ = lookCtrl.getTargetZ();

            if (!lookCtrl.isLooking()) {
                lookX = x;
                lookY = y;
                lookZ = z;
            }

            // Moves the look point one eighth of the way toward a point 2 blocks ahead along the
            // travel direction. When the controller is not already looking, it starts from that
            // point.
            mob.getLookController().setLookAt(lookX + (x - lookX) * .125d, lookY + (y - lookY) * .125d, lookZ + (z - lookZ) * .125d, 10f, 40f);
            mob.setAggressive(true);
        }
        else {
            mob.setAIMoveSpeed(0f);
            mob.setAggressive(false);
        }
    }

}
