package unnamed;

public class SplashParticleFactory implements ParticleProvider {

	/**
	 * @param type   type of particle
	 * @param world  world of the particle
	 * @param x      position X
	 * @param y      position Y
	 * @param z      position Z
	 * @param xSpeed velocity X
	 * @param ySpeed velocity Y
	 * @param zSpeed velocity Z
	 * @param params additional parameters, not used here
	 */
	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, int... params) {
		// Uses the default scale multiplier of 2.
		return new SplashParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}

}
