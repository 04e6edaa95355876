/*
 * Makes a tamed creature attack its owner's revenge target, once per change of the owner's revenge
 * timer.
 */
package unnamed;

public class PursueTargetTask extends TargetTask {
	OwnableCreature mob;

	/**
	 * This is the target for this AI task
	 */
	LivingEntity target;

	private int lastTargetId;

	@Override
	public boolean shouldExecute() {

		if (!mob.isTamed3()) {
			return false;
		} else {
			LivingEntity owner = mob.getOwner2();

			if (owner == null) {
				return false;
			} else {
				target = owner.getRevengeTarget();
				// lastTargetId starts at 0, so the first nonzero timer triggers; after a start at
				// timer 500, the task waits until the timer moves off 500. A null target fails
				// isSuitableTarget.
				return owner.getRevengeTimer() != lastTargetId && isSuitableTarget(target, false) && mob.canAttackEntity(target, owner);
			}
		}
	}

	@Override
	public void startExecuting() {

		mob.setAttackTarget(target);
		LivingEntity owner = mob.getOwner2();

		if (owner != null) {
			// Recorded so shouldExecute waits for a new timer value.
			lastTargetId = owner.getRevengeTimer();
		}

		super.startExecuting();
	}

	public PursueTargetTask(OwnableCreature ownable) {
		super(ownable, false);
		mob = ownable;
		setMutexBits(1);
	}
}
