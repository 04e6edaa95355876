/*
 * At night, keeps a mob standing at a village door. It starts when the mob's inside-distance to
 * the closest door of a village found within 16 of it is under 2.25. It runs while it is night,
 * the door still exists and the mob stays in front of it. While it runs, the ground navigator may
 * not enter doors, and each update increments the door's open count.
 */
package unnamed;

public class PathToDoorTask extends Goal {
	private final AbstractAttackingMob mob;
	private VillageDoor path;

	public PathToDoorTask(AbstractAttackingMob creature) {
		mob = creature;

		// Later casts to GroundNavigator depend on this check.
		if (!(creature.getPathNavigator() instanceof GroundNavigator)) {
			throw new IllegalArgumentException(AbilityKeys.strings[0x63d7 & ~0x7e0d]);
		}
	}

	@Override
	public boolean shouldExecute() {

		if (mob.world.isDaytime()) {
			return false;
		} else {

			PackedVec3 position = new PackedVec3(mob);
			Village village = mob.world.getVillageCollection().getNearestVillage(position, 16);

			if (village == null) {
				return false;
			} else {

				path = village.findClosestDoor(position);
				return path == null ? false : path.getInsideDistance(position) < 2.25D;
			}
		}
	}

	/**
	 * Returns whether an in-progress task should continue executing
	 */
	@Override
	public boolean continueExecuting() {

		return mob.world.isDaytime() ? false : (path.isRemoved() ? false : path.isInFront(new PackedVec3(mob)));
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void startExecuting() {

		((GroundNavigator) mob.getPathNavigator()).setCanEnterDoors(false);
		((GroundNavigator) mob.getPathNavigator()).setCanEnterDoors(false);
	}

	/**
	 * Resets the task
	 */
	@Override
	public void resetTask() {

		((GroundNavigator) mob.getPathNavigator()).setCanEnterDoors(true);
		((GroundNavigator) mob.getPathNavigator()).setCanEnterDoors(true);
		path = null;
	}

	/**
	 * Updates the task
	 */
	@Override
	public void updateTask() {
		path.incrementOpenCount();
	}
}
