/*
 * Creates the particle for this provider: it ignores the id, motion and extra arguments, and
 * always returns a FlatQuadParticle at the given position that shows the item for
 * Registry.blockBarrier.
 */
package unnamed;

public class QuadParticleFactory implements ParticleProvider {
    @Override
    public Particle2 createParticle(int particleId, World world, double posX, double posY, double posZ, double motionX, double motionY, double motionZ, int... args) {
        return new FlatQuadParticle(world, posX, posY, posZ, Item.getByKey(Registry.blockBarrier));
    }
}
