package unnamed;

/**
 * The green sparkle of a happy villager: still, full-bright sprite 82 that fades after a second.
 */
public class ParticleFactory7 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 sparkle = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D);
		sparkle.setTextureIndex(82);
		sparkle.setColor(1.0F, 1.0F, 1.0F);
		sparkle.motionX = xSpeed;
		sparkle.motionY = ySpeed;
		sparkle.motionZ = zSpeed;
		sparkle.particleMaxAge = (int)(20.0D / (Math.random() * 0.8D + 0.2D));
		sparkle.noClip = true;
		return sparkle;
	}
}
