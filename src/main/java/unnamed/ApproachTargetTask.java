/*
 * Moves an attacking mob to a random spot on the way toward its attack target when that target is
 * within range blocks. It keeps going only while the path is unfinished, the target lives and it
 * stays in range. shouldExecute picks and stores the destination, and startExecuting hands it to
 * the navigator.
 */
package unnamed;

public class ApproachTargetTask extends Goal {
	private final AbstractAttackingMob mob;
	private final double speed;
	private final float range;

	private LivingEntity target;

	private double targetZ;

	private double targetX;
	private double targetY;

	@Override
	public void resetTask() {
		target = null;
	}

	@Override
	public boolean continueExecuting() {
		if (mob.getPathNavigator().isPathDone()) {
			return false;
		} else if (!target.isAlive()) {
			return false;
		} else {
			// Compares squared distances, so range 10 gives a cutoff of 100 and no square root is
			// needed.
			return target.getDistanceSqToEntity(mob) < range * range;
		}
	}

	@Override
	public boolean shouldExecute() {
		target = mob.getAttackTarget();

		if (target == null) {
			return false;
		} else if (target.getDistanceSqToEntity(mob) > range * range) {
			return false;
		} else {

			Vec3 pos = RandomPositionFinder.findRandomTargetToward(mob, 16, 7, new Vec3(target.posX, target.posY, target.posZ));

			if (pos == null) {
				return false;
			} else {
				targetX = pos.x;
				targetY = pos.y;
				targetZ = pos.z;
				return true;
			}
		}
	}

	@Override
	public void startExecuting() {
		mob.getPathNavigator().moveTo(targetX, targetY, targetZ, speed);
	}

	public ApproachTargetTask(AbstractAttackingMob creature, double speed, float range) {

		mob = creature;
		this.speed = speed;
		this.range = range;
		setMutexBits(1);
	}
}
