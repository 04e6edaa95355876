package unnamed;

/**
 * The dark cloud of an angry villager: the heart particle, half a block higher, with sprite 81.
 */
public class ParticleFactory8 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 cloud = new SplashParticle(world, x, y + 0.5D, z, xSpeed, ySpeed, zSpeed);
		cloud.setTextureIndex(81);
		cloud.setColor(1.0F, 1.0F, 1.0F);
		return cloud;
	}
}
