/*
 * Spawns a short cloud of explosion particles and draws nothing itself. Each update scatters six
 * EXPLOSION particles around its position, and the emitter dies after eight updates.
 */
package unnamed;

public class ExplosionEmitter extends Particle2 {

	private final int maxAge = 8;
	private int age;

	protected ExplosionEmitter(World world, double x, double y, double z, double velX, double velY, double velZ) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
	}

	@Override
	public void renderParticle(VertexBuilder worldRendererIn, Entity entityIn, float partialTicks, float rotX,
			float rotY, float rotZ, float rotX2, float rotZ2) {
	}

	@Override
	public void onUpdate() {
		for (int i = 0; i < 6; ++i) {
			// The difference of two uniform draws gives an offset in (-4, 4) that is most likely
			// near zero, so the particles cluster around the centre.
			double x = this.posX + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0D;
			double y = this.posY + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0D;
			double z = this.posZ + (this.rand.nextDouble() - this.rand.nextDouble()) * 4.0D;
			// The emitter's progress is passed as the first value after the position. It is 0/8 on
			// the first update and 7/8 on the last.
			this.world.spawnParticle(ParticleType.EXPLOSION, x, y, z, (float) this.age / maxAge, 0.0D, 0.0D);
		}

		++this.age;
		if (this.age == maxAge) {
			this.setDead();
		}

	}

	public int getRenderType() {
		return 1;
	}

}
