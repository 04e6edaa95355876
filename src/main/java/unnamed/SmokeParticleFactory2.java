/*
 * Particle provider that ignores the particle ID and params and builds a SmokeParticle2 from the
 * position and speed arguments.
 */
package unnamed;

public class SmokeParticleFactory2 implements ParticleProvider
{
    @Override
	public Particle2 createParticle(int particleID, World worldIn, double xCoord, double yCoord, double zCoord, double xOffset, double yOffset, double zOffset, int... params)
    {
        return new SmokeParticle2(worldIn, xCoord, yCoord, zCoord, xOffset, yOffset, zOffset);
    }
}
