package unnamed;

/**
 * Debris of a block, as of a broken armour stand: block chips of the state whose id is params[0].
 */
public class ParticleFactory13 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		return new EntityDiggingFX(world, x, y, z, xSpeed, ySpeed, zSpeed, Block.getStateById(params.length > 0 ? params[0] : 0));
	}
}
