package unnamed;

public class FlagToggleTask extends Goal {
	private final AbstractAttackingMob mob;

	@Override
	public boolean canStart() {
		// Runs only in daytime; stop clears the flag that start set.
		return mob.world.isDaytime();
	}

	@Override
	public void start() {
		((GroundNavigator) mob.getPathNavigator()).setBreakOnBlock(true);
	}

	public FlagToggleTask(AbstractAttackingMob creature) {
		mob = creature;
	}

	@Override
	public void stop() {
		((GroundNavigator) mob.getPathNavigator()).setBreakOnBlock(false);
	}
}
