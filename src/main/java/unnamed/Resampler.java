package unnamed;

/**
 * Maps the points of a shape to new places (a move, a turn, a scale). Points are x,y pairs.
 */
public interface Resampler {
    /**
     * Writes pointCount mapped points from source, starting at sourceOffset, into target from
     * targetOffset. Offsets count array entries, not points.
     */
    void apply(float[] source, int sourceOffset, float[] target, int targetOffset, int pointCount);
}
