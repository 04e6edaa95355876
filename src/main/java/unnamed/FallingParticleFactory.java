package unnamed;

/**
 * A drop of lava hanging under a block, orange, otherwise like a water drop (see
 * FallingDropParticleFactory). Used for DRIP_LAVA.
 */
public class FallingParticleFactory implements ParticleProvider {
   @Override
   public Particle2 createParticle(int particleId, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
      return FallingDropParticleFactory.createDrop(world, x, y, z, 1.0F, 0.3F, 0.0F);
   }
}
