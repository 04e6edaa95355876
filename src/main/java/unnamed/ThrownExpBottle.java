package unnamed;

/**
 * A thrown bottle of experience. It breaks on whatever it hits and drops 3 to 11 experience,
 * split into orbs.
 */
public class ThrownExpBottle extends AbstractArrow {
	@Override
	protected float getBaseSpeed() {
		return 0.7F;
	}

	@Override
	protected float getGravity() {
		return 0.07F;
	}

	@Override
	protected float getPitchOffset() {
		return -20.0F;
	}

	public ThrownExpBottle(World world) {
		super(world);
	}

	public ThrownExpBottle(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	public ThrownExpBottle(World world, LivingEntity thrower) { super(world, thrower); }

	@Override
	protected void onHit(Projectile hit) {
		if (!this.world.isRemote) {
			// Event 2002 shows the bottle breaking; data 0 gives the plain bottle colour.
			this.world.playEvent(2002, new PackedVec3(this), 0);
			int xp = 3 + this.rand.nextInt(5) + this.rand.nextInt(5);

			while (xp > 0) {
				int orb = ExperienceOrb.getOrbSplitValue(xp);
				xp -= orb;
				this.world.spawnEntity(new ExperienceOrb(this.world, this.posX, this.posY, this.posZ, orb));
			}

			this.destroy();
		}
	}
}
