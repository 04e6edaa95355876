/*
 * Wraps an OpenGL framebuffer object made of a color texture and an optional depth renderbuffer,
 * together with its sizes, filter and clear color. The constructor calls resize, which frees any
 * existing objects, creates new ones through createBuffers and runs checkStatus.
 * drawFramebufferQuad later draws the texture as a screen-sized quad. When GlCompat.shouldUseFbo()
 * is false, most methods skip their GL work and resize only records the size.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;

public class Framebuffer
{
    /**
     * GL name of the depth renderbuffer; -1 means none is held, which deleteFramebuffer checks
     * before deleting.
     */
    public int depthRenderBuffer;
    /** The OpenGL framebuffer object's ID number. */
    public int framebufferId;
    /** The width of the allocated texture. */
    public int actualWidth;
    /** The width of this framebuffer in pixels. */
    public int width;
    /** Whether or not to use the depth renderbuffer. */
    public boolean useDepth;
    /** The height of the allocated texture. */
    public int actualHeight;
    /** The color specified to be used when clearing the buffer. Defaults to transparent white. */
    public float[] clearColor;
    /** The texture filter mode to use for this buffer. */
    public int filter;
    /** The height of this framebuffer in pixels. */
    public int height;
    /**
     * GL name of the color texture; -1 until createBuffers runs and again after deleteFramebuffer.
     */
    public int textureId;

    /**
     * Unbinds the framebuffer texture
     */
    public void unbindTexture()
    {
        // Without FBO support no texture was created, so there is nothing to unbind.
        if (GlCompat.shouldUseFbo())
        {
            GlStateManager.bindTexture(0);
        }
    }

    public void drawFramebuffer(int width, int height)
    {
        this.drawFramebufferQuad(width, height, true);
    }

    /**
     * Unbind the current framebuffer.
     */
    public void unbindFramebuffer()
    {
        if (GlCompat.shouldUseFbo())
        {
            GlCompat.bindFramebuffer(GlCompat.framebufferTarget, 0);
        }
    }

    /**
     * Clears the current set framebuffer for use.
     */
    public void clearFramebuffer()
    {
        this.bindFramebuffer(true);
        GlStateManager.clearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
        // 16384 is the OpenGL color buffer bit; the depth bit 256 is added only when a depth
        // buffer exists.
        int mask = 16384;

        if (this.useDepth)
        {
            GlStateManager.clearDepth(1.0D);
            mask = mask | 256;
        }

        GlStateManager.clear(mask);
        // Unbinding afterwards leaves the default framebuffer bound, so callers must bind again
        // before drawing into this one.
        this.unbindFramebuffer();
    }

    /**
     * Binds the framebuffer and optionally sets the viewport to the framebuffer's size.
     */
    public void bindFramebuffer(boolean setViewport)
    {
        // While the map overlay is rendering, binding the client's main framebuffer is redirected
        // to the overlay's texture, so draws meant for the main buffer land there.
        if (MapOverlayRenderer.rendering && this == GameClient.getInstance().getFramebuffer())
        {
            MapOverlayRenderer.texture.bindFramebuffer(setViewport);
        }
        else if (GlCompat.shouldUseFbo())
        {
            GlCompat.bindFramebuffer(GlCompat.framebufferTarget, this.framebufferId);

            if (setViewport)
            {
                GlStateManager.viewport(0, 0, this.width, this.height);
            }
        }
    }

    /**
     * Set the color used when clearing the framebuffer.
     */
    public void setClearColor(float red, float green, float blue, float alpha)
    {
        this.clearColor[0] = red;
        this.clearColor[1] = green;
        this.clearColor[2] = blue;
        this.clearColor[3] = alpha;
    }

    public void checkStatus()
    {
        // Queries whichever framebuffer is currently bound to the target; each recognised
        // incomplete status throws its own message, and any other non-complete value throws with
        // the numeric status appended.
        int status = GlCompat.checkFramebufferStatus(GlCompat.framebufferTarget);

        if (status != GlCompat.framebufferCompleteStatus)
        {
            if (status == GlCompat.incompleteAttachmentStatus)
            {
                throw new RuntimeException(StringTable4.strings[0x55 & 0x2817]);
            }

            if (status == GlCompat.incompleteMissingAttachmentStatus)
            {
                throw new RuntimeException(StringTable4.strings[0x56 & ~0x5be8]);
            }

            if (status == GlCompat.incompleteDrawBufferStatus)
            {
                throw new RuntimeException(StringTable4.strings[~0x7ee0 & 0x37]);
            }

            if (status == GlCompat.incompleteReadBufferStatus)
            {
                throw new RuntimeException(StringTable4.strings[~0x7de7 & 0x3419]);
            }

            throw new RuntimeException(StringTable4.strings[0x679 & 0x11f] + status);
        }
    }

    /**
     * Binds the framebuffer texture
     */
    public void bindTexture()
    {
        if (GlCompat.shouldUseFbo())
        {
            GlStateManager.bindTexture(this.textureId);
        }
    }
    
    public void createBuffers(int width, int height)
    {
        // Logical and allocated sizes are set equal here, which is why drawFramebufferQuad's
        // texture-coordinate scale comes out as 1.
        this.width = width;
        this.height = height;
        this.actualWidth = width;
        this.actualHeight = height;

        if (!GlCompat.shouldUseFbo())
        {
            // Without FBO support no GL objects are made; only the currently bound buffer is
            // cleared.
            this.clearFramebuffer();
        }
        else
        {
            this.framebufferId = GlCompat.genFramebuffer();
            this.textureId = GlStateManager.genTexture();

            if (this.useDepth)
            {
                this.depthRenderBuffer = GlCompat.genRenderbuffer();
            }

            // 9728 is nearest filtering; setFilter binds textureId, so it has to run after the
            // texture is generated.
            this.setFilter(9728);
            GlStateManager.bindTexture(this.textureId);
            // Allocates an RGBA8 2D texture of the allocated size with no initial pixel data, then
            // attaches it as color attachment 0.
            GL11.glTexImage2D(3553, 0, 32856, this.actualWidth, this.actualHeight, 0, 6408, 5121, (ByteBuffer)null);
            GlCompat.bindFramebuffer(GlCompat.framebufferTarget, this.framebufferId);
            GlCompat.framebufferTexture2D(GlCompat.framebufferTarget, GlCompat.colorAttachment0, 3553, this.textureId, 0);

            if (this.useDepth)
            {
                GlCompat.bindRenderbuffer(GlCompat.renderbufferTarget, this.depthRenderBuffer);
                // Depth storage, 33190 being a 24-bit depth format, matches the color texture's
                // allocated size.
                GlCompat.renderbufferStorage(GlCompat.renderbufferTarget, 33190, this.actualWidth, this.actualHeight);
                GlCompat.framebufferRenderbuffer(GlCompat.framebufferTarget, GlCompat.depthAttachment, GlCompat.renderbufferTarget, this.depthRenderBuffer);
            }

            this.clearFramebuffer();
            this.unbindTexture();
        }
    }

    /**
     * Set the texture filter mode to use for this buffer.
     */
    public void setFilter(int filter)
    {
        if (GlCompat.shouldUseFbo())
        {
            // The filter is stored only when FBO is in use; it becomes both minification and
            // magnification filter, with clamping (10496) on both texture axes.
            this.filter = filter;
            GlStateManager.bindTexture(this.textureId);
            GL11.glTexParameterf(3553, 10241, this.filter);
            GL11.glTexParameterf(3553, 10240, this.filter);
            GL11.glTexParameterf(3553, 10242, 10496.0F);
            GL11.glTexParameterf(3553, 10243, 10496.0F);
            // Texture 0 is bound afterwards, so a texture the caller had bound does not survive
            // this call.
            GlStateManager.bindTexture(0);
        }
    }
    
    /**
     * Creates a new Framebuffer with specified dimensions. If useDepthIn is true, a depth buffer will be created.
     * Otherwise its created with useDepth = false
     */
    public Framebuffer(int width, int height, boolean useDepthIn)
    {
        this.useDepth = useDepthIn;
        // -1 marks each GL object as absent, so resize has nothing to delete on this first call.
        this.framebufferId = -1;
        this.textureId = -1;
        this.depthRenderBuffer = -1;
        this.clearColor = new float[4];
        this.clearColor[0] = 1.0F;
        this.clearColor[1] = 1.0F;
        this.clearColor[2] = 1.0F;
        this.clearColor[3] = 0.0F;
        this.resize(width, height);
    }

    /**
     * Delete the OpenGL framebuffer objects
     */
    public void deleteFramebuffer()
    {
        if (GlCompat.shouldUseFbo())
        {
            this.unbindTexture();
            this.unbindFramebuffer();

            // Each object is deleted only if held and its id is reset to -1, so a second call
            // deletes nothing.
            if (this.depthRenderBuffer > -1)
            {
                GlCompat.deleteRenderbuffers(this.depthRenderBuffer);
                this.depthRenderBuffer = -1;
            }

            if (this.textureId > -1)
            {
                GlStateManager.deleteTexture(this.textureId);
                this.textureId = -1;
            }

            if (this.framebufferId > -1)
            {
                GlCompat.bindFramebuffer(GlCompat.framebufferTarget, 0);
                GlCompat.deleteFramebuffers(this.framebufferId);
                this.framebufferId = -1;
            }
        }
    }

    /**
     * Resizes the framebuffer to the given dimensions and clears it. Args: width, height
     */
    public void resize(int width, int height)
    {
        if (!GlCompat.shouldUseFbo())
        {
            // Without FBO support only the logical size is recorded; the allocated sizes stay as
            // they were.
            this.width = width;
            this.height = height;
        }
        else
        {
            GlStateManager.enableDepth();

            // An id of 0 or more means objects from an earlier call exist and are freed before new
            // ones are made.
            if (this.framebufferId >= 0)
            {
                this.deleteFramebuffer();
            }

            this.createBuffers(width, height);
            // A non-complete status from checkStatus surfaces as a RuntimeException out of resize,
            // and so out of the constructor.
            this.checkStatus();
            GlCompat.bindFramebuffer(GlCompat.framebufferTarget, 0);
        }
    }

    /**
     * Renders the Framebuffer to the screen at the given size. Args: width, height, resetBlendState
     */
    public void drawFramebufferQuad(int width, int height, boolean resetBlendState)
    {
        if (GlCompat.shouldUseFbo())
        {
            GlStateManager.colorMask(true, true, true, false);
            GlStateManager.disableDepth();
            GlStateManager.depthMask(false);
            GlStateManager.matrixMode(5889);
            GlStateManager.loadIdentity();
            // The orthographic projection maps x to 0..width and y to height..0, putting the
            // origin at the top left; with near 1000 and far 3000, the -2000 translation puts the
            // quad midway in depth.
            GlStateManager.ortho(0.0D, width, height, 0.0D, 1000.0D, 3000.0D);
            GlStateManager.matrixMode(5888);
            GlStateManager.loadIdentity();
            GlStateManager.translate(0.0F, 0.0F, -2000.0F);
            GlStateManager.viewport(0, 0, width, height);
            GlStateManager.enableTexture2D();
            GlStateManager.disableLighting();
            GlStateManager.disableAlpha();

            if (resetBlendState)
            {
                GlStateManager.disableBlend();
                GlStateManager.enableColorMaterial();
            }

            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            this.bindTexture();
            float quadWidth = width;
            float quadHeight = height;
            // Fraction of the texture that holds content, logical over allocated size: 800 / 800 =
            // 1.0, while 800 drawn into 1024 would give 0.78125.
            float maxU = (float)this.width / (float)this.actualWidth;
            float maxV = (float)this.height / (float)this.actualHeight;
            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder builder = holder.getBuffer();
            builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
            // The bottom screen edge (y = height) takes v = 0 and the top edge takes maxV, so the
            // texture's first row appears at the bottom of the quad.
            builder.addVertex(0.0D, quadHeight, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(255, 255, 255, 255).nextVertex();
            builder.addVertex(quadWidth, quadHeight, 0.0D).setTexCoord(maxU, 0.0D).setColorBytes(255, 255, 255, 255).nextVertex();
            builder.addVertex(quadWidth, 0.0D, 0.0D).setTexCoord(maxU, maxV).setColorBytes(255, 255, 255, 255).nextVertex();
            builder.addVertex(0.0D, 0.0D, 0.0D).setTexCoord(0.0D, maxV).setColorBytes(255, 255, 255, 255).nextVertex();
            holder.flushBuffer();
            this.unbindTexture();
            // Restores the depth and alpha writes disabled at the start; depth testing itself
            // stays disabled.
            GlStateManager.depthMask(true);
            GlStateManager.colorMask(true, true, true, true);
        }
    }
}
