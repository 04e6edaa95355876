/*
 * Makes a tamed creature that is on the ground and out of water stop and sit. It always qualifies
 * when there is no owner. Otherwise it qualifies only when setWaiting(true) was called and the
 * owner is at least 12 blocks away or has no revenge target.
 */
package unnamed;

public class WaitAtTargetTask extends Goal {
	private final OwnableCreature mob;
	private boolean waiting;

	public WaitAtTargetTask(OwnableCreature ownable) {
		mob = ownable;
		setMutexBits(5);
	}

	@Override
	public boolean shouldExecute() {

		if (!mob.isTamed3()) {
			return false;
		} else if (mob.isInWater()) {
			return false;
		} else if (!mob.onGround) {
			return false;
		} else {
			LivingEntity owner = mob.getOwner2();
			return owner == null ? true : (!(mob.getDistanceSqToEntity(owner) < 144.0D) || owner.getRevengeTarget() == null) && waiting;
		}
	}

	@Override
	public void startExecuting() {
		mob.getPathNavigator().stop();
		mob.setSitting(true);
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	@Override
	public void resetTask() {
		mob.setSitting(false);
	}
}
