/*
 * Cached color-material switch plus its face and mode, starting at front-and-back and
 * ambient-and-diffuse, which GlStateManager compares before calling glColorMaterial.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class ColorMaterialState
{
    public CapabilityState colorMaterial;
    public int face;
    public int mode;

    ColorMaterialState()
    {
        this.colorMaterial = new CapabilityState(GL11.GL_COLOR_MATERIAL);
        this.face = GL11.GL_FRONT_AND_BACK;
        this.mode = GL11.GL_AMBIENT_AND_DIFFUSE;
    }
}
