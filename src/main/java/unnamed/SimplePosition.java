/*
 * Fixed point set at construction and returned through the PositionProvider getters.
 */
package unnamed;

public class SimplePosition implements PositionProvider
{
    protected final double x;
    protected final double y;
    protected final double z;

    public double getY()
    {
        return this.y;
    }

    public SimplePosition(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX()
    {
        return this.x;
    }

    public double getZ()
    {
        return this.z;
    }
}
