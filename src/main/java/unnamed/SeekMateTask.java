/*
 * Lets a young villager (negative growing age) pair with the nearest other young villager that is
 * not marked restocked, following it for 1000 updates, or wander randomly if none is near. When a
 * mate is found, the mob is marked restocked while running, which excludes it from other
 * villagers' searches. resetTask clears both the flag and the mate.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SeekMateTask extends Goal {
	private final double speed;
	private final Villager mob;
	private int timer;
	private LivingEntity mate;

	@Override
	public void updateTask() {
		--timer;

		if (mate != null) {

			// Follows only while more than 2 blocks away (4 squared), so it stops repathing once
			// close.
			if (mob.getDistanceSqToEntity(mate) > 4.0D) {
				mob.getPathNavigator().navigateTo(mate, speed);
			}
		} else if (mob.getPathNavigator().isPathDone()) {

			Vec3 pos = RandomPositionFinder.findRandomTarget(mob, 16, 3);

			if (pos == null) {
				return;
			}

			mob.getPathNavigator().moveTo(pos.x, pos.y, pos.z, speed);
		}
	}

	@Override
	public void startExecuting() {

		if (mate != null) {
			mob.setRestocked(true);
		}

		timer = 1000;
	}

	@Override
	public boolean continueExecuting() {
		return timer > 0;
	}

	public SeekMateTask(Villager villager, double speed) {
		mob = villager;
		this.speed = speed;
		setMutexBits(1);
	}

	@Override
	public void resetTask() {

		mob.setRestocked(false);
		mate = null;
	}

	@Override
	public boolean shouldExecute() {
		if (mob.getGrowingAge() >= 0) {
			return false;
		} else if (mob.getRandom().nextInt(400) != 0) {
			return false;
		} else {

			List list = mob.world.getEntitiesWithinAABB(Villager.class, mob.getBoundingBox().expand(6.0D, 3.0D, 6.0D));
			double radius = Double.MAX_VALUE;

			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Villager villager1 = (Villager) iterator.next();

				if (villager1 != mob && !villager1.isRestocked() && villager1.getGrowingAge() < 0) {
					double d1 = villager1.getDistanceSqToEntity(mob);

					// Because the comparison is <=, among equally close candidates the later one
					// in the list wins.
					if (d1 <= radius) {
						radius = d1;
						mate = villager1;
					}
				}
			}

			if (mate == null) {
				return RandomPositionFinder.findRandomTarget(mob, 16, 3) != null;
			} else {
				return true;
			}
		}
	}
}
