package unnamed;

/**
 * Block dust under running feet: block chips that move exactly at the given speed, without the
 * random burst of other chips.
 */
public class ParticleFactory17 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		BlockState2 state = Block.getStateById(params.length > 0 ? params[0] : 0);
		if (state == null || state.getBlock().getRenderTypeId() == -1) {
			return null;
		}
		Particle2 dust = new EntityDiggingFX(world, x, y, z, xSpeed, ySpeed, zSpeed, state).setBlockPos(new BlockPos(x, y, z));
		dust.motionX = xSpeed;
		dust.motionY = ySpeed;
		dust.motionZ = zSpeed;
		return dust;
	}
}
