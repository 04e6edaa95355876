/*
 * Chases the mob's attack target and strikes it in melee once close enough, with a 20-update
 * cooldown between hits.
 */
package unnamed;

public class MeleeAttackTask extends Goal {
	TameableEntity mob;
	LivingEntity target;
	int attackCooldown;

	World navigator;

	@Override
	public void updateTask() {

		mob.getLookController().setLookAt(target, 30.0F, 30.0F);
		// Reach is the square of twice the mob's width, so width 0.6 gives 1.44; it is compared
		// against the squared distance to the target's feet.
		double att = (double) (mob.width * 2.0F * mob.width * 2.0F);
		double distanceSq = mob.getDistanceSq(target.posX, target.getBoundingBox().minY, target.posZ);
		double speed = 0.8D;

		// These are squared distances: beyond reach but under 16 (4 blocks) the mob runs at 1.33,
		// anything else under 225 (15 blocks), including within reach, uses 0.6, and the rest 0.8.
		if (distanceSq > att && distanceSq < 16.0D) {
			speed = 1.33D;
		} else if (distanceSq < 225.0D) {
			speed = 0.6D;
		}

		mob.getPathNavigator().navigateTo(target, speed);
		attackCooldown = Math.max(attackCooldown - 1, 0);

		if (distanceSq <= att && attackCooldown <= 0) {
			attackCooldown = 20;
			mob.attackEntityAsMob(target);
		}
	}

	@Override
	public void resetTask() {
		target = null;
		mob.getPathNavigator().stop();
	}

	@Override
	public boolean shouldExecute() {

		LivingEntity owner = mob.getAttackTarget();

		if (owner == null) {
			return false;
		} else {
			target = owner;
			return true;
		}
	}

	@Override
	public boolean continueExecuting() {
		// Stops beyond 15 blocks (225 squared). Once the path is done, shouldExecute is run again to
		// refresh the target.
		return !target.isAlive() ? false : !(mob.getDistanceSqToEntity(target) > 225.0D) && (!mob.getPathNavigator().isPathDone() || shouldExecute());
	}

	public MeleeAttackTask(TameableEntity tameable) {
		mob = tameable;
		navigator = tameable.world;
		setMutexBits(3);
	}
}
