/*
 * Cached face-culling switch and culled face, starting with back faces.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class CullState
{
    public CapabilityState cull;
    public int cullFace;

    CullState()
    {
        this.cull = new CapabilityState(GL11.GL_CULL_FACE);
        this.cullFace = GL11.GL_BACK;
    }
}
