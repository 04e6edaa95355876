/*
 * Holds the cached alpha-test switch, comparison function and reference value that GlStateManager
 * compares before calling GL.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class AlphaState
{
    public CapabilityState alphaTest;
    public int alphaFunc;
    public float alphaRef;

    AlphaState()
    {
        this.alphaTest = new CapabilityState(GL11.GL_ALPHA_TEST);
        this.alphaFunc = GL11.GL_ALWAYS;
        this.alphaRef = -1.0F;
    }
}
