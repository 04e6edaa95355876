/*
 * Picks a random flight target for ArcherMob through its move controller, using mutex bit 1.
 */
package unnamed;

import java.util.Random;

/**
 * One-shot goal: continueExecuting is false, so each start only sets a new move target.
 */
class RandomWanderGoal extends Goal {
	private final ArcherMob owner;

	public RandomWanderGoal(ArcherMob owner) {
		this.owner = owner;
		setMutexBits(1);
	}

	@Override
	public boolean shouldExecute() {
		MoveHelper moveHelper = owner.getMoveController();

		if (!moveHelper.isUpdating()) {
			return true;
		} else {
			double dx = moveHelper.getTargetX() - owner.posX;
			double dy = moveHelper.getTargetY() - owner.posY;
			double dz = moveHelper.getTargetZ() - owner.posZ;
			double distSq = dx * dx + dy * dy + dz * dz;
			// A new target is chosen when the controller is idle, when the mob is within 1 block
			// of the target (1 squared), or when it is beyond 60 blocks (3600).
			return distSq < 1.0 || distSq > 3600.0;
		}
	}

	@Override
	public boolean continueExecuting() {
		return false;
	}

	@Override
	public void startExecuting() {
		Random random = owner.getRandom();
		// Each axis gets an offset drawn uniformly from -16 to just under 16.
		double x = owner.posX + ((random.nextFloat() * 2.0F - 1.0F) * 16.0F);
		double y = owner.posY + ((random.nextFloat() * 2.0F - 1.0F) * 16.0F);
		double z = owner.posZ + ((random.nextFloat() * 2.0F - 1.0F) * 16.0F);
		owner.getMoveController().setMoveTo(x, y, z, 1.0);
	}
}
