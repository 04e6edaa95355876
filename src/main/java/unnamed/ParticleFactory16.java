package unnamed;

/**
 * Block crack: chips of the block whose state id is params[0], as kicked up under a heavy mob's
 * steps. Blocks without a state give none.
 */
public class ParticleFactory16 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		BlockState2 state = Block.getStateById(params.length > 0 ? params[0] : 0);
		if (state == null || state.getBlock().getMaterial() == Material.AIR) {
			return null;
		}
		return new EntityDiggingFX(world, x, y, z, xSpeed, ySpeed, zSpeed, state).setBlockPos(new BlockPos(x, y, z));
	}
}
