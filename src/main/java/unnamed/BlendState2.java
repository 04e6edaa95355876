/*
 * Holds the cached blend switch and the separate RGB and alpha blend factors. Both pairs start at
 * GL_ONE and GL_ZERO, and GlStateManager checks them before issuing blend calls.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class BlendState2
{
    public CapabilityState blend;
    public int srcRgb;
    public int dstRgb;
    public int srcAlpha;
    public int dstAlpha;

    BlendState2()
    {
        this.blend = new CapabilityState(GL11.GL_BLEND);
        this.srcRgb = GL11.GL_ONE;
        this.dstRgb = GL11.GL_ZERO;
        this.srcAlpha = GL11.GL_ONE;
        this.dstAlpha = GL11.GL_ZERO;
    }
}
