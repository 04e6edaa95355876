package unnamed;

/**
 * A set of triangles built from added points: points go in through addPoint, tryTriangulate
 * builds the triangles, and each triangle's three corners are read as (x, y) pairs.
 */
public interface PointSource {
    int size();

    float[] getPoint(int triangle, int vertex);

    boolean tryTriangulate();

    void invalidate();

    void addPoint(float x, float y);
}
