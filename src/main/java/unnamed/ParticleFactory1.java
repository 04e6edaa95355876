package unnamed;

/**
 * The small explosion puff (also the puff of a mob appearing or dying): grey smoke that rises and
 * steps through its sprites as it ages.
 */
public class ParticleFactory1 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new SmokeParticle2(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
