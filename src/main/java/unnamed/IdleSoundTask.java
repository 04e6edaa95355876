/*
 * Keeps a tameable mob afloat: while it is in water or lava it jumps on about 80 percent of
 * updates, and its navigator is allowed to swim.
 */
package unnamed;

public class IdleSoundTask extends Goal {
	private final TameableEntity mob;

	public IdleSoundTask(TameableEntity tameable) {
		mob = tameable;
		setMutexBits(4);
		((GroundNavigator) tameable.getPathNavigator()).setCanSwim(true);
	}

	@Override
	public boolean shouldExecute() {
		return mob.isInWater() || mob.isInLava();
	}

	@Override
	public void updateTask() {
		if (mob.getRandom().nextFloat() < 0.8F) {
			mob.getJumpController().jump();
		}
	}
}
