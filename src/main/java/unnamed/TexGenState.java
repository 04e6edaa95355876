/*
 * Groups the four texture-coordinate generation slots that GlStateManager.getTexGenState picks by
 * TexGenCoord.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class TexGenState
{
    public TexGenCoordState texGenS;
    public TexGenCoordState texGenT;
    public TexGenCoordState texGenR;
    public TexGenCoordState texGenQ;

    TexGenState()
    {
        // These char literals widen to int and become each slot's coord argument for glTexGeni and
        // glTexGen.
        this.texGenS = new TexGenCoordState('\u2000', GL11.GL_TEXTURE_GEN_S);
        this.texGenT = new TexGenCoordState('\u2001', GL11.GL_TEXTURE_GEN_T);
        this.texGenR = new TexGenCoordState('\u2002', GL11.GL_TEXTURE_GEN_R);
        this.texGenQ = new TexGenCoordState('\u2003', GL11.GL_TEXTURE_GEN_Q);
    }
}
