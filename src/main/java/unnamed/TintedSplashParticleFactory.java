package unnamed;

public class TintedSplashParticleFactory implements ParticleProvider {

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
		// Spawned half a block higher, with texture 81 and white colour replacing the splash
		// defaults.
		y += 0.5D;
		Particle2 particle = new SplashParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
		particle.setTextureIndex(81);
		particle.setColor(1.0F, 1.0F, 1.0F);
		return particle;
	}

}
