/*
 * Cached polygon-offset switches for fill and line modes, plus factor and units both starting at
 * 0, compared before glPolygonOffset.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class PolygonOffsetState
{
    public CapabilityState fill;
    public CapabilityState line;
    public float offsetFactor;
    public float offsetUnits;

    PolygonOffsetState()
    {
        this.fill = new CapabilityState(GL11.GL_POLYGON_OFFSET_FILL);
        this.line = new CapabilityState(GL11.GL_POLYGON_OFFSET_LINE);
        this.offsetFactor = 0.0F;
        this.offsetUnits = 0.0F;
    }
}
