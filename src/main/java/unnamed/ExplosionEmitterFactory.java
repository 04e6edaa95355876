/*
 * Builds an ExplosionEmitter at the given position and speed for each request; neither type nor
 * params affects the result.
 */
package unnamed;

public class ExplosionEmitterFactory implements ParticleProvider {

	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, int... params) {
		return new ExplosionEmitter(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}

}
