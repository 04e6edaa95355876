package unnamed;

public class RisingSmokeParticleFactory implements ParticleProvider {

	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, int... params) {
		// Smoke that keeps drifting upward while it fades through its sprites.
		return new SmokeParticle2(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}

}
