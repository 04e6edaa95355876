package unnamed;

/**
 * Impact: snowball chips scattered where a thrown shot hits.
 */
public class ParticleFactory11 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new ParticleFactory15.ItemChip(world, x, y, z, xSpeed, ySpeed, zSpeed, Items.SNOWBALL, 0);
	}
}
