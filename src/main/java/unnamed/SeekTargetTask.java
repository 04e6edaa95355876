/*
 * Makes a tamed creature attack the last entity that hit its owner, once per new value of the
 * owner's last-attacked time. startExecuting records that value, and shouldExecute ignores the
 * attacker until the value changes.
 */
package unnamed;

public class SeekTargetTask extends TargetTask {
	OwnableCreature mob;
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
				target = owner.getLastAttacker();
				return owner.getLastAttackedTime() != lastTargetId && isSuitableTarget(target, false) && mob.canAttackEntity(target, owner);
			}
		}
	}

	public SeekTargetTask(OwnableCreature ownable) {
		super(ownable, false);
		mob = ownable;
		setMutexBits(1);
	}

	@Override
	public void startExecuting() {

		mob.setAttackTarget(target);
		LivingEntity owner = mob.getOwner2();

		if (owner != null) {
			// shouldExecute compares against this value.
			lastTargetId = owner.getLastAttackedTime();
		}

		super.startExecuting();
	}
}
