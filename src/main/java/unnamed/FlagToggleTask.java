/*
 * During daytime, turns on the ground navigator's break-on-block flag and turns it off when the
 * task resets; the task sets no mutex bits, and its casts need a GroundNavigator.
 */
package unnamed;

public class FlagToggleTask extends Goal {
	private final AbstractAttackingMob mob;

	@Override
	public boolean shouldExecute() {
		return mob.world.isDaytime();
	}

	@Override
	public void startExecuting() {
		((GroundNavigator) mob.getPathNavigator()).setBreakOnBlock(true);
	}

	public FlagToggleTask(AbstractAttackingMob creature) {
		mob = creature;
	}

	@Override
	public void resetTask() {
		((GroundNavigator) mob.getPathNavigator()).setBreakOnBlock(false);
	}
}
