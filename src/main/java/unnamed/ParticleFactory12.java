package unnamed;

/**
 * The white flakes a built golem appears in: small white specks that drift and fall slowly.
 */
public class ParticleFactory12 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 flake = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D);
		flake.motionX = flake.motionX * 0.1D + xSpeed;
		flake.motionY = flake.motionY * 0.1D + ySpeed;
		flake.motionZ = flake.motionZ * 0.1D + zSpeed;
		float shade = 1.0F - (float)(Math.random() * 0.3D);
		flake.setColor(shade, shade, shade);
		flake.setTextureIndex((int)(Math.random() * 8.0D));
		flake.particleScale *= 0.75F;
		flake.particleGravity = 0.02F;
		flake.particleMaxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
		return flake;
	}
}
