/*
 * Always-running goal (mutex bit 2) that keeps ArcherMob's body and head yaw pointed along its
 * motion, or at its attack target while that target is within 64 blocks.
 */
package unnamed;

class LookAtTargetGoal extends Goal {
	private final ArcherMob owner;

	@Override
	public void updateTask() {
		if (owner.getAttackTarget() == null) {
			// atan2(x, z) is negated and converted to degrees. Example: motion purely along +X
			// gives -90.
			owner.rotationYaw = owner.rotationYawHead =
					-(float) MathHelper.atan2(owner.motionX, owner.motionZ)
							* 180.0F / (float) Math.PI;
		} else {
			LivingEntity target = owner.getAttackTarget();
			double range = 64.0;

			if (target.getDistanceSqToEntity(owner) < range * range) {
				double dx = target.posX - owner.posX;
				double dz = target.posZ - owner.posZ;
				owner.rotationYaw = owner.rotationYawHead =
						-(float) MathHelper.atan2(dx, dz)
								* 180.0F / (float) Math.PI;
			}
		}
	}

	@Override
	public boolean shouldExecute() {
		return true;
	}

	public LookAtTargetGoal(ArcherMob owner) {
		this.owner = owner;
		setMutexBits(2);
	}
}
