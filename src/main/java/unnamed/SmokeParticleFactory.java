/*
 * Builds a SmokeParticle from the position and velocity; type and params play no part.
 */
package unnamed;

public class SmokeParticleFactory implements ParticleProvider {

	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, int... params) {
		return new SmokeParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}

}
