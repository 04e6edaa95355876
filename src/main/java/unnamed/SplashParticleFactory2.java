package unnamed;

/**
 * Water splash: small drops thrown out around the point that fall back under gravity.
 */
public class SplashParticleFactory2 implements ParticleProvider {

	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, int... params) {
		Particle2 drop = new Particle2(world, x, y, z, xSpeed, ySpeed, zSpeed);
		// One of the four drop sprites, a blue tint, half the usual size, for 8 to 40 ticks.
		drop.setTextureIndex(19 + drop.rand.nextInt(4));
		drop.setColor(0.4F, 0.6F, 1.0F);
		drop.particleScale *= 0.5F;
		drop.particleGravity = 1.0F;
		drop.particleMaxAge = (int) (8.0D / (Math.random() * 0.8D + 0.2D));
		return drop;
	}

}
