package unnamed;

/**
 * The swirl of an instant effect, drawn with the second row of swirl sprites.
 */
public class CloudParticleWithSpriteFactory implements ParticleProvider {
	@Override
	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		CloudParticle particle = new CloudParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
		particle.setBaseTexture(144);
		return particle;
	}
}
