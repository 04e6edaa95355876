/*
 * Cached stencil write mask, nested test settings, and the fail, depthFail and passject
 * operations, all GL_KEEP; -1 sets every mask bit.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class StencilState
{
    public StencilFuncState test;
    public int mask;
    public int fail;
    public int depthFail;
    public int passject;

    StencilState()
    {
        this.test = new StencilFuncState();
        this.mask = -1;
        this.fail = GL11.GL_KEEP;
        this.depthFail = GL11.GL_KEEP;
        this.passject = GL11.GL_KEEP;
    }
}
