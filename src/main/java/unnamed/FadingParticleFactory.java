/*
 * Builds a FadingParticle from world, position and motion; the particle id and extra parameters do
 * not reach it.
 */
package unnamed;

public class FadingParticleFactory implements ParticleProvider {
   @Override
   public Particle2 createParticle(int particleId, World world, double x, double y, double z, double motionX, double motionY, double motionZ, int ... parameters) {
      return new FadingParticle(world, x, y, z, motionX, motionY, motionZ);
   }
}
