package unnamed;

/**
 * The witch's swirl: the instant sprites in a random shade of purple.
 */
public class CloudParticleTintedColorFactory implements ParticleProvider {
	@Override
	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		CloudParticle particle = new CloudParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
		particle.setBaseTexture(144);
		float shade = world.random.nextFloat() * 0.5F + 0.35F;
		particle.setColor(shade, 0.0F, shade);
		return particle;
	}
}
