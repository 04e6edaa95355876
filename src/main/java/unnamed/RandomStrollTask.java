/*
 * Sends a mob to a random nearby position only while it has a revenge target or is burning, and
 * runs until the navigator finishes that path. shouldExecute stores the destination and
 * startExecuting moves there.
 */
package unnamed;

public class RandomStrollTask extends Goal {
	private final AbstractAttackingMob mob;
	protected double speed;
	private double targetZ;

	private double targetX;
	private double targetY;

	@Override
	public void startExecuting() {
		mob.getPathNavigator().moveTo(targetX, targetY, targetZ, speed);
	}

	@Override
	public boolean shouldExecute() {

		if (mob.getRevengeTarget() == null && !mob.isBurning()) {
			return false;
		} else {

			Vec3 pos = RandomPositionFinder.findRandomTarget(mob, 5, 4);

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
	public boolean continueExecuting() {
		return !mob.getPathNavigator().isPathDone();
	}

	public RandomStrollTask(AbstractAttackingMob creature, double speed) {
		mob = creature;
		this.speed = speed;
		setMutexBits(1);
	}
}
