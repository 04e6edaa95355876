package unnamed;

/**
 * The faint swirl of effects from a beacon: coloured like the mob swirl, but mostly transparent.
 */
public class CloudParticleWithColorFactory implements ParticleProvider {
	@Override
	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		CloudParticle particle = new CloudParticle(world, x, y, z, 0.0, 0.0, 0.0);
		particle.setColor((float) xSpeed, (float) ySpeed, (float) zSpeed);
		particle.setAlpha(0.15F);
		return particle;
	}
}
