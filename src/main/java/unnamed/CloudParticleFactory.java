package unnamed;

/**
 * The plain spell swirl, moving at the given speed.
 */
public class CloudParticleFactory implements ParticleProvider {
	@Override
	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new CloudParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
