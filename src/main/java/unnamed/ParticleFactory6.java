package unnamed;

/**
 * Hearts, as shown by animals in love and tamed pets: they rise and slow down.
 */
public class ParticleFactory6 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new SplashParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
