package unnamed;

/**
 * The swirl around a mob with effects: the three speeds carry the effects' colour, so the swirl
 * itself starts at rest.
 */
public class CloudParticleTintFactory implements ParticleProvider {
	@Override
	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		CloudParticle particle = new CloudParticle(world, x, y, z, 0.0, 0.0, 0.0);
		particle.setColor((float) xSpeed, (float) ySpeed, (float) zSpeed);
		return particle;
	}
}
