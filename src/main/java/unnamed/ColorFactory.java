package unnamed;

/**
 * Makes the colour vectors that the custom colour maps return, one component per axis.
 */
public class ColorFactory
{
    public Vec3 create(float red, float green, float blue)
    {
        return new Vec3((double)red, (double)green, (double)blue);
    }
}
