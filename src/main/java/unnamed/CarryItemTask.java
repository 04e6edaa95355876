/*
 * Lets an untamed mount carry its rider to random nearby spots. shouldExecute stores a destination
 * and startExecuting sends the navigator there. While the path lasts, updateTask occasionally
 * either tames the mount to a player rider or throws the rider off.
 */
package unnamed;

public class CarryItemTask extends Goal {
	private final PackMount mob;
	private double targetZ;

	private double targetX;
	private double targetY;
	private final double speed;

	@Override
	public boolean shouldExecute() {

		if (mob.isTamed2() || mob.riderEntity == null) {
			return false;
		} else {

			Vec3 pos = RandomPositionFinder.findRandomTarget(mob, 5, 4);

			if (pos == null) {
				return false;
			} else {

				targetX = pos.x;
				targetY = pos.y;
				targetZ = pos.z;
				return true;
			}
		}
	}

	@Override
	public boolean continueExecuting() {
		return !mob.getPathNavigator().isPathDone() && mob.riderEntity != null;
	}

	@Override
	public void updateTask() {

		if (mob.getRandom().nextInt(50) == 0) {

			if (mob.riderEntity instanceof PlayerEntity) {
				int strength = mob.getStrength();
				int maxStrength = mob.getMaxStrength();

				// The taming chance is strength out of maxStrength, so strength 30 of 100 tames on
				// 30 percent of rolls, and each failure adds 5 for next time. The maxStrength
				// check keeps nextInt from receiving zero.
				if (maxStrength > 0 && mob.getRandom().nextInt(maxStrength) < strength) {

					mob.tameWith((PlayerEntity) mob.riderEntity);
					mob.world.setEntityState(mob, (byte) 7);
					return;
				}

				mob.addStrength(5);
			}

			// Every non-player rider and every failed taming roll reach this line, so the rider is
			// dropped unless taming succeeded.
			mob.riderEntity.mountEntity((Entity) null);
			mob.riderEntity = null;
			mob.playChestSound();
			mob.world.setEntityState(mob, (byte) 6);
		}
	}

	public CarryItemTask(PackMount mount, double speed) {
		mob = mount;
		this.speed = speed;
		setMutexBits(1);
	}

	@Override
	public void startExecuting() {

		mob.getPathNavigator().moveTo(targetX, targetY, targetZ, speed);
	}
}
