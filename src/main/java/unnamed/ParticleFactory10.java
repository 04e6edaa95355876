package unnamed;

/**
 * Slime: chips of a slime ball, as a slime lands.
 */
public class ParticleFactory10 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new ParticleFactory15.ItemChip(world, x, y, z, xSpeed, ySpeed, zSpeed, Items.slimeBall, 0);
	}
}
