package unnamed;

/**
 * Critical hit sparks, thrown along the given speed and pulled down a little. Registered twice: the
 * magic kind is tinted blue-violet, the plain kind stays a pale grey.
 */
public class ParticleFactory2 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 spark = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D);
		// The base class's random burst is cut to a tenth and the given speed added.
		spark.motionX = spark.motionX * 0.1D + xSpeed * 0.4D;
		spark.motionY = spark.motionY * 0.1D + ySpeed * 0.4D;
		spark.motionZ = spark.motionZ * 0.1D + zSpeed * 0.4D;
		float shade = (float)(Math.random() * 0.3D + 0.6D);
		spark.setColor(shade, shade, shade);
		if (particleID == ParticleType.MAGIC_CRIT.getId()) {
			spark.setColor(shade * 0.3F, shade * 0.8F, shade);
		}
		spark.particleScale *= 0.75F;
		spark.particleGravity = 0.5F;
		spark.particleMaxAge = (int)(6.0D / (Math.random() * 0.8D + 0.6D));
		spark.setTextureIndex(65);
		return spark;
	}
}
