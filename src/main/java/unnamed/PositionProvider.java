/*
 * Read-only access to a point's x, y and z coordinates as doubles.
 */
package unnamed;

public interface PositionProvider
{
    double getX();

    double getZ();

    double getY();
}
