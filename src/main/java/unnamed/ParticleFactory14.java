package unnamed;

/**
 * Slime squish: slime ball chips thrown out as a bouncing cube lands.
 */
public class ParticleFactory14 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new ParticleFactory15.ItemChip(world, x, y, z, xSpeed, ySpeed, zSpeed, Items.slimeBall, 0).scaleVelocity(0.5F);
	}
}
