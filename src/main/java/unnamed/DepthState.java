/*
 * Cached depth-test switch, depth-write flag and comparison function, starting with writes on and
 * GL_LESS.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class DepthState
{
    public CapabilityState depth;
    public boolean depthMask;
    public int depthFunc;

    DepthState()
    {
        this.depth = new CapabilityState(GL11.GL_DEPTH_TEST);
        this.depthMask = true;
        this.depthFunc = GL11.GL_LESS;
    }
}
