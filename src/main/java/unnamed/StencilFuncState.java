/*
 * Cached stencil test function, reference and mask; a mask of -1 has every bit set.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class StencilFuncState
{
    public int func;
    public int ref;
    public int mask;

    StencilFuncState()
    {
        this.func = GL11.GL_ALWAYS;
        this.ref = 0;
        this.mask = -1;
    }
}
