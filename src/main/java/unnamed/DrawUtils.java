/*
 * Static and instance helpers that draw filled rectangles, gradients, lines, strings and textured
 * quads through the default vertex buffer holder. Each shape method builds one four-vertex shape
 * and flushes it immediately. The instance shape methods use zLevel as vertex depth, while the
 * static ones draw at depth 0. Colours are packed ints with alpha in the top byte, split into
 * floats from 0 to 1 before drawing. drawRect and drawGradientRect change GL state themselves,
 * while the textured helpers set none and rely on the caller to have bound a texture.
 */
package unnamed;

public class DrawUtils
{
    /**
     * Depth given to vertices by the instance drawing methods; the static methods ignore it and
     * use 0.
     */
    protected float zLevel;
    public static final ResourceLocation panelTexture = new ResourceLocation(AbilityKeys.strings[0x62E & 0xB6E]);
    public static final ResourceLocation borderTexture = new ResourceLocation(AbilityKeys.strings[~0x5D47 & 0x4634]);
    public static final ResourceLocation shadowTexture = new ResourceLocation(AbilityKeys.strings[~0x910 & 0xA2F]);

    public static void drawRect(int x1, int y1, int x2, int y2, int color)
    {
        // The corners are reordered so x1 >= x2 and y1 >= y2, which lets callers pass them in
        // either order.
        if (x1 < x2)
        {
            int i1 = x1;
            x1 = x2;
            x2 = i1;
        }

        if (y1 < y2)
        {
            int j1 = y1;
            y1 = y2;
            y2 = j1;
        }

        // Alpha comes from bits 24 to 31; for Integer.MIN_VALUE the shift sign-extends, but the
        // mask keeps 128, giving alpha of about 0.5.
        float f3 = (color >> 24 & 255) / 255.0F;
        float f = (color >> 16 & 255) / 255.0F;
        float f1 = (color >> 8 & 255) / 255.0F;
        float f2 = (color & 255) / 255.0F;
        VertexBufferHolder worldrenderer = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vertexbuffer = worldrenderer.getBuffer();
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(770, 771, 1, 0);
        // A single colour for the whole quad is set through the GL colour, because the
        // position-only vertex format carries no per-vertex colour.
        GlStateManager.color(f, f1, f2, f3);
        vertexbuffer.begin(7, VertexFormats.POSITION);
        vertexbuffer.addVertex((double)x1, (double)y2, 0.0D).nextVertex();
        vertexbuffer.addVertex((double)x2, (double)y2, 0.0D).nextVertex();
        vertexbuffer.addVertex((double)x2, (double)y1, 0.0D).nextVertex();
        vertexbuffer.addVertex((double)x1, (double)y1, 0.0D).nextVertex();
        worldrenderer.flushBuffer();
        // Blend is left disabled and texturing re-enabled afterwards, whatever their state was on
        // entry.
        GlStateManager.disableBlend();
        GlStateManager.enableTexture2D();
    }

    public void drawString(FontRenderer font, String name, int x, int y, int color)
    {
        font.drawStringWithShadow(name, (float)x, (float)y, color);
    }

    /**
     * Here u and v are the drawn width and height, not texture coordinates; the texture
     * coordinates come from the sprite's edges, with its bottom edge on the vertices at j + v.
     */
    public void drawSprite(int i, int j, ModelReference sprite, int u, int v)
    {
        VertexBufferHolder worldr = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vb = worldr.getBuffer();
        vb.begin(7, VertexFormats.POSITION_TEX);
        vb.addVertex((double)(i + 0), (double)(j + v), (double)this.zLevel).setTexCoord((double)sprite.getLeft(), (double)sprite.getBottom()).nextVertex();
        vb.addVertex((double)(i + u), (double)(j + v), (double)this.zLevel).setTexCoord((double)sprite.getRight(), (double)sprite.getBottom()).nextVertex();
        vb.addVertex((double)(i + u), (double)(j + 0), (double)this.zLevel).setTexCoord((double)sprite.getRight(), (double)sprite.getTop()).nextVertex();
        vb.addVertex((double)(i + 0), (double)(j + 0), (double)this.zLevel).setTexCoord((double)sprite.getLeft(), (double)sprite.getTop()).nextVertex();
        worldr.flushBuffer();
    }

    /**
     * The top two vertices take color1 and the bottom two take color2, so the fill shades from
     * color1 at y1 to color2 at y2. The shade model is switched for the draw and set to another
     * value afterwards, and alpha testing is disabled around the draw.
     */
    public void drawGradientRect(int x1, int y1, int x2, int y2, int color1, int color2)
    {
        float f = (color1 >> 24 & 255) / 255.0F;
        float f1 = (color1 >> 16 & 255) / 255.0F;
        float f2 = (color1 >> 8 & 255) / 255.0F;
        float f3 = (color1 & 255) / 255.0F;
        float f4 = (color2 >> 24 & 255) / 255.0F;
        float f5 = (color2 >> 16 & 255) / 255.0F;
        float f6 = (color2 >> 8 & 255) / 255.0F;
        float f7 = (color2 & 255) / 255.0F;
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.shadeModel(7425);
        VertexBufferHolder worldr = VertexBufferHolder.getDefaultInstance();
        VertexBuilder vb = worldr.getBuffer();
        vb.begin(7, VertexFormats.POSITION_COLOR);
        vb.addVertex((double)x2, (double)y1, (double)this.zLevel).setColor(f1, f2, f3, f).nextVertex();
        vb.addVertex((double)x1, (double)y1, (double)this.zLevel).setColor(f1, f2, f3, f).nextVertex();
        vb.addVertex((double)x1, (double)y2, (double)this.zLevel).setColor(f5, f6, f7, f4).nextVertex();
        vb.addVertex((double)x2, (double)y2, (double)this.zLevel).setColor(f5, f6, f7, f4).nextVertex();
        worldr.flushBuffer();
        GlStateManager.shadeModel(7424);
        GlStateManager.enableTexture2D();
        GlStateManager.resetColor();
        GlStateManager.disableBlend();
        GlStateManager.enableAlpha();
    }

    /**
     * Texture coordinates are pixel positions divided by the texture size ds by dt: s = 16, w = 16
     * and ds = 64 give u from 0.25 to 0.5. The screen region and the texture region are the same
     * size.
     */
    public static void drawTexturedRectUV(int x, int y, float s, float t, int w, int h, float ds, float dt)
    {
        float scaleX = 1.0F / ds;
        float scaleY = 1.0F / dt;
        VertexBufferHolder worldr = VertexBufferHolder.getDefaultInstance();
        VertexBuilder b = worldr.getBuffer();
        b.begin(7, VertexFormats.POSITION_TEX);
        b.addVertex((double)(x + 0), (double)(y + h), 0.0D).setTexCoord((double)(s * scaleX), (double)((t + (float)h) * scaleY)).nextVertex();
        b.addVertex((double)(x + w), (double)(y + h), 0.0D).setTexCoord((double)((s + (float)w) * scaleX), (double)((t + (float)h) * scaleY)).nextVertex();
        b.addVertex((double)(x + w), (double)(y + 0), 0.0D).setTexCoord((double)((s + (float)w) * scaleX), (double)(t * scaleY)).nextVertex();
        b.addVertex((double)(x + 0), (double)(y + 0), 0.0D).setTexCoord((double)(s * scaleX), (double)(t * scaleY)).nextVertex();
        worldr.flushBuffer();
    }

    public void drawCenteredString(FontRenderer font, String name, int x, int y, int color)
    {
        // Centring uses integer division: a 41-pixel string at x = 100 starts at 80.
        font.drawStringWithShadow(name, (float)(x - font.getStringWidth(name) / 2), (float)y, color);
    }

    protected void drawHorizontalLine(int x1, int x2, int y, int color)
    {
        // The ends may come in either order; the rectangle runs to x2 + 1 so both end pixels are
        // filled, for example 3 to 5 fills 3, 4 and 5 in a row one pixel high.
        if (x2 < x1)
        {
            int i1 = x1;
            x1 = x2;
            x2 = i1;
        }
        drawRect(x1, y, x2 + 1, y + 1, color);
    }

    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height)
    {
        // 0.00390625 is 1/256, so pixel offsets are scaled as if the texture were 256 pixels
        // square; textureX 128 maps to 0.5.
        float f = 0.00390625F;
        float f1 = 0.00390625F;
        VertexBufferHolder worldr = VertexBufferHolder.getDefaultInstance();
        VertexBuilder b = worldr.getBuffer();
        b.begin(7, VertexFormats.POSITION_TEX);
        b.addVertex((double)(x + 0), (double)(y + height), (double)this.zLevel).setTexCoord((double)((float)(textureX + 0) * f), (double)((float)(textureY + height) * f1)).nextVertex();
        b.addVertex((double)(x + width), (double)(y + height), (double)this.zLevel).setTexCoord((double)((float)(textureX + width) * f), (double)((float)(textureY + height) * f1)).nextVertex();
        b.addVertex((double)(x + width), (double)(y + 0), (double)this.zLevel).setTexCoord((double)((float)(textureX + width) * f), (double)((float)(textureY + 0) * f1)).nextVertex();
        b.addVertex((double)(x + 0), (double)(y + 0), (double)this.zLevel).setTexCoord((double)((float)(textureX + 0) * f), (double)((float)(textureY + 0) * f1)).nextVertex();
        worldr.flushBuffer();
    }

    /**
     * Same mapping as drawTexturedModalRect, but the screen position is a float, which allows
     * placement between pixels.
     */
    public void drawTexturedRect(float x, float y, int u, int v, int width, int height)
    {
        float f = 0.00390625F;
        float f1 = 0.00390625F;
        VertexBufferHolder worldr = VertexBufferHolder.getDefaultInstance();
        VertexBuilder b = worldr.getBuffer();
        b.begin(7, VertexFormats.POSITION_TEX);
        b.addVertex((double)(x + 0.0F), (double)(y + (float)height), (double)this.zLevel).setTexCoord((double)((float)(u + 0) * f), (double)((float)(v + height) * f1)).nextVertex();
        b.addVertex((double)(x + (float)width), (double)(y + (float)height), (double)this.zLevel).setTexCoord((double)((float)(u + width) * f), (double)((float)(v + height) * f1)).nextVertex();
        b.addVertex((double)(x + (float)width), (double)(y + 0.0F), (double)this.zLevel).setTexCoord((double)((float)(u + width) * f), (double)((float)(v + 0) * f1)).nextVertex();
        b.addVertex((double)(x + 0.0F), (double)(y + 0.0F), (double)this.zLevel).setTexCoord((double)((float)(u + 0) * f), (double)((float)(v + 0) * f1)).nextVertex();
        worldr.flushBuffer();
    }

    protected void drawVerticalLine(int x, int y1, int y2, int color)
    {
        // The ends are ordered so y1 <= y2, and the fill then runs from y1 + 1 to y2, which leaves
        // out both end rows: 2 to 6 covers rows 3, 4 and 5.
        if (y2 < y1)
        {
            int i1 = y1;
            y1 = y2;
            y2 = i1;
        }
        drawRect(x, y1 + 1, x + 1, y2, color);
    }

    /**
     * Maps a uWidth by vHeight texture region onto a width by height screen rectangle, stretching
     * or shrinking it; with u = 0, uWidth = 32 and tileWidth = 64 the texture runs from 0 to 0.5
     * across whatever width is given.
     */
    public static void drawScaledTexturedRect(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight)
    {
        float f = 1.0F / tileWidth;
        float f1 = 1.0F / tileHeight;
        VertexBufferHolder worldr = VertexBufferHolder.getDefaultInstance();
        VertexBuilder b = worldr.getBuffer();
        b.begin(7, VertexFormats.POSITION_TEX);
        b.addVertex((double)(x + 0), (double)(y + height), 0.0D).setTexCoord((double)(u * f), (double)((v + (float)vHeight) * f1)).nextVertex();
        b.addVertex((double)(x + width), (double)(y + height), 0.0D).setTexCoord((double)((u + (float)uWidth) * f), (double)((v + (float)vHeight) * f1)).nextVertex();
        b.addVertex((double)(x + width), (double)(y + 0), 0.0D).setTexCoord((double)((u + (float)uWidth) * f), (double)(v * f1)).nextVertex();
        b.addVertex((double)(x + 0), (double)(y + 0), 0.0D).setTexCoord((double)(u * f), (double)(v * f1)).nextVertex();
        worldr.flushBuffer();
    }
}
