/*
 * Ranged attack for ArcherMob, active while it has a target. Each tick the target is within 64
 * blocks and visible, chargeTicks rises. At 10 it plays event 1007, and at 20 it fires a
 * ThrownExplosive from 4 blocks ahead along the owner's look, then drops to -40. Otherwise a
 * positive charge decays by one per tick.
 */
package unnamed;

class FireballAttackGoal extends Goal {
	public int chargeTicks;
	private final ArcherMob owner;

	@Override
	public void resetTask() {
		owner.setCharging(false);
	}

	@Override
	public void startExecuting() {
		chargeTicks = 0;
	}

	public FireballAttackGoal(ArcherMob owner) {
		this.owner = owner;
	}

	@Override
	public void updateTask() {
		LivingEntity target = owner.getAttackTarget();
		double range = 64.0;

		if (target.getDistanceSqToEntity(owner) < range * range && owner.canEntityBeSeen(target)) {
			World world = owner.world;
			++chargeTicks;

			if (chargeTicks == 10) {
				world.playEvent(null, 1007,
						new PackedVec3(owner), 0);
			}

			if (chargeTicks == 20) {
				double offset = 4.0;
				Vec3 look = owner.getLook(1.0F);
				double dx = target.posX - (owner.posX + look.x * offset);
				double dy = target.getBoundingBox().minY + target.height / 2.0F
						- (0.5 + owner.posY + owner.height / 2.0F);
				double dz = target.posZ - (owner.posZ + look.z * offset);
				world.playEvent(null, 1008,
						new PackedVec3(owner), 0);
				ThrownExplosive fireball = new ThrownExplosive(
						world, owner, dx, dy, dz);
				fireball.explosionPower = owner.getVariant();
				fireball.posX = owner.posX + look.x * offset;
				fireball.posY = owner.posY + owner.height / 2.0F + 0.5;
				fireball.posZ = owner.posZ + look.z * offset;
				world.spawnEntity(fireball);
				// Negative values never decay in the else branch, so the 60-tick climb from -40
				// back to 20 only advances while the target stays visible and in range.
				chargeTicks = -40;
			}
		} else if (chargeTicks > 0) {
			--chargeTicks;
		}

		// Example: a charge of 11 to 20 sets the flag; after a shot, -40 clears it.
		owner.setCharging(chargeTicks > 10);
	}

	@Override
	public boolean shouldExecute() {
		return owner.getAttackTarget() != null;
	}
}
