package unnamed;

/**
 * Makes the particle for one particle id; params carries the id's extra values (a block or item
 * id, a colour).
 */
public interface ParticleProvider {
    Particle2 createParticle(int particleID, World worldIn, double xCoord, double yCoord, double zCoord, double xOffset, double yOffset, double zOffset, int... params);
}
