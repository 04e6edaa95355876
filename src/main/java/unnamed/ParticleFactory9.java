package unnamed;

/**
 * Sparks of an enchanted weapon's hit: critical hit sparks tinted blue-violet.
 */
public class ParticleFactory9 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 spark = new ParticleFactory2().createParticle(particleID, world, x, y, z, xSpeed, ySpeed, zSpeed, params);
		spark.setColor(spark.getRed() * 0.3F, spark.getGreen() * 0.8F, spark.getBlue());
		spark.nextTexU();
		return spark;
	}
}
