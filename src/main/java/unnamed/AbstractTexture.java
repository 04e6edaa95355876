/*
 * Base class for GL-backed textures that create their texture id lazily and set its minification
 * and magnification filters. getGlTextureId creates the id on first use, and applyFilter binds
 * that id and writes both filter parameters. deleteGlTexture unregisters the texture from
 * TextureState, frees the id and resets it to -1, so the next access creates a fresh one.
 * setFilter records the flags in effect before the new ones are applied, so reapplyFilter returns
 * to the settings that held before the latest setFilter call.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class AbstractTexture implements Texture
{
    protected int glTextureId=-1;
    protected boolean mipmap;
    protected boolean blur;
    protected boolean lastBlur;
    protected boolean lastMipmap;
    public GuiComponent textureData;

    @Override
    public int getGlTextureId()
    {
        // -1 means no id has been obtained yet; the first call generates an id of its own.
        if (-1==this.glTextureId) this.glTextureId=GlStateManager.genTexture();
        return this.glTextureId;
    }

    @Override
    public GuiComponent getTextureData()
    {
        return TextureState.getData(this);
    }
    @Override
    public void reapplyFilter()
    {
        this.applyFilter(this.lastBlur,this.lastMipmap);
    }
    @Override
    public void setFilter(boolean blur_in,boolean mipmap_in)
    {
        this.lastBlur=this.blur;
        this.lastMipmap=this.mipmap;
        this.applyFilter(blur_in,mipmap_in);
    }
    public void applyFilter(boolean blur_in,boolean mipmap_in)
    {
        this.blur=blur_in;
        this.mipmap=mipmap_in;
        int i_1;
        int i_2;
        if (blur_in)
        {
            // Example: blur with mipmap gives LINEAR_MIPMAP_LINEAR for minification. Magnification
            // has no mipmap variant, so it follows only the blur flag.
            i_1= mipmap_in ? GL11.GL_LINEAR_MIPMAP_LINEAR : GL11.GL_LINEAR;
            i_2=GL11.GL_LINEAR;
        }
        else
        {
            i_1= mipmap_in ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST;
            i_2=GL11.GL_NEAREST;
        }
        GlStateManager.bindTexture(this.getGlTextureId());
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D,GL11.GL_TEXTURE_MIN_FILTER,i_1);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D,GL11.GL_TEXTURE_MAG_FILTER,i_2);
    }
    public void deleteGlTexture()
    {
        // Unregistering runs even when no id was ever created, and it receives the id before it is
        // reset.
        TextureState.unregister(this,this.glTextureId);
        if (-1 != this.glTextureId)
        {
            GlStateManager.deleteTexture(glTextureId);
            glTextureId=-1;
        }
    }
}
