package unnamed;

/**
 * Town aura: faint dots that float slowly where they were spawned; the world tints them afterwards.
 */
public class ParticleFactory5 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 dot = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D);
		float shade = (float)(Math.random() * 0.1D + 0.2D);
		dot.setColor(shade, shade, shade);
		dot.setTextureIndex(0);
		dot.setSize(0.02F, 0.02F);
		dot.particleScale *= (float)(Math.random() * 0.6D + 0.5D);
		dot.motionX = dot.motionX * 0.02D + xSpeed;
		dot.motionY = dot.motionY * 0.02D + ySpeed;
		dot.motionZ = dot.motionZ * 0.02D + zSpeed;
		dot.particleMaxAge = (int)(20.0D / (Math.random() * 0.8D + 0.2D));
		dot.noClip = true;
		return dot;
	}
}
