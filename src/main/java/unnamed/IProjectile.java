package unnamed;

/**
 * An entity that can be shot: a dispenser sets its heading from its facing.
 */
public interface IProjectile {
    /**
     * Sets the motion along (x, y, z), normalised and scaled by velocity, with a random spread
     * that grows with inaccuracy.
     */
    void shoot(double x, double y, double z, float velocity, float inaccuracy);
}
