/*
 * Mutable RGBA holder whose no-argument form starts at opaque white; GlStateManager uses one
 * instance as its current-color cache.
 */
package unnamed;

public class ColorState
{
    public float red = 1.0F;
    public float green = 1.0F;
    public float blue = 1.0F;
    public float alpha = 1.0F;

    public ColorState()
    {
    }

    public ColorState(float redIn, float greenIn, float blueIn, float alphaIn)
    {
        this.red = redIn;
        this.green = greenIn;
        this.blue = blueIn;
        this.alpha = alphaIn;
    }
}
