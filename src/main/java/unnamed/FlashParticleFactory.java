package unnamed;

public class FlashParticleFactory implements ParticleProvider {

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
		// The texture manager is taken from the current client instance at creation time.
		return new FlashParticle(GameClient.getInstance().getRenderManager(), world, x, y, z);
	}

	
}
