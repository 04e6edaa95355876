/*
 * Cached fog switch and parameters, starting at exponential mode, density 1, start 0 and end 1,
 * each compared before its glFog call.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class FogState
{
    public CapabilityState fog;
    public int fogMode;
    public float fogDensity;
    public float fogStart;
    public float fogEnd;

    FogState()
    {
        this.fog = new CapabilityState(GL11.GL_FOG);
        this.fogMode = GL11.GL_EXP;
        this.fogDensity = 1.0F;
        this.fogStart = 0.0F;
        this.fogEnd = 1.0F;
    }
}
