/*
 * Draws flat-coloured and vertically graded rectangles with OpenGL. drawRect wraps one
 * immediate-mode quad between setupRenderState and restoreRenderState, with setColor unpacking a
 * packed ARGB int in between. drawGradientRect instead sends four coloured vertices through the
 * shared vertex buffer. Both leave blending off and texturing on afterwards, whatever the state
 * was before the call.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class GlRectRenderer {
    /**
     * Corners come from x and y plus width and height, so a negative width or height draws the
     * quad to the left of or above the given point.
     */
    public static void drawRect(float x, float y, float width, float height, int color) {
        setupRenderState();
        setColor(color);

        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2d(x, y); // Top-left corner
        GL11.glVertex2d(x + width, y); // Top-right corner
        GL11.glVertex2d(x + width, y + height); // Bottom-right corner
        GL11.glVertex2d(x, y + height); // Bottom-left corner
        GL11.glEnd();

        restoreRenderState();
    }

    public static void setupRenderState() {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glLineWidth(1);
    }

    public static void setColor(int color) {
        int a = (color >> 24 & 255);
        int r = (color >> 16 & 255);
        int g = (color >> 8 & 255);
        int b = (color & 255);
        float aFloat = a / 255.0F;
        float rFloat = r / 255.0F;
        float gFloat = g / 255.0F;
        float bFloat = b / 255.0F;
        // An alpha byte of zero is treated as fully opaque, so 0x00FF0000 draws solid red just
        // like 0xFFFF0000; a fully transparent colour cannot be passed here.
        GL11.glColor4f(rFloat, gFloat, bFloat, aFloat == 0 ? 1 : aFloat);
    }

    public static void drawGradientRect(float left, float top, float right, float bottom, int startColor, int endColor) {
        float startAlpha = (startColor >> 24 & 255) / 255.0F;
        float startRed = (startColor >> 16 & 255) / 255.0F;
        float startGreen = (startColor >> 8 & 255) / 255.0F;
        float startBlue = (startColor & 255) / 255.0F;
        float endAlpha = (endColor >> 24 & 255) / 255.0F;
        float endRed = (endColor >> 16 & 255) / 255.0F;
        float endGreen = (endColor >> 8 & 255) / 255.0F;
        float endBlue = (endColor & 255) / 255.0F;

        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();

        // Colour blends by source alpha, while the stored alpha is the source alpha alone (factors
        // one and zero).
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // Smooth shading interpolates the vertex colours, so the top edge shows startColor, the
        // bottom edge shows endColor, and the colour blends vertically in between.
        GlStateManager.shadeModel(GL11.GL_SMOOTH);
        VertexBufferHolder drawer = VertexBufferHolder.getDefaultInstance();
        VertexBuilder builder = drawer.getBuffer();
        builder.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);

        builder.addVertex((double) right, (double) top, 0.0D).setColor(startRed, startGreen, startBlue, startAlpha).nextVertex();
        builder.addVertex((double) left, (double) top, 0.0D).setColor(startRed, startGreen, startBlue, startAlpha).nextVertex();
        builder.addVertex((double) left, (double) bottom, 0.0D).setColor(endRed, endGreen, endBlue, endAlpha).nextVertex();
        builder.addVertex((double) right, (double) bottom, 0.0D).setColor(endRed, endGreen, endBlue, endAlpha).nextVertex();
        drawer.flushBuffer();

        GlStateManager.shadeModel(GL11.GL_FLAT);
        GlStateManager.disableBlend();
        GlStateManager.enableAlpha();
        GlStateManager.enableTexture2D();
    }

    /**
     * Undoes setupRenderState and sets the colour back to opaque white so later draws are not
     * tinted; culling and texturing end up enabled even if they were off before.
     */
    public static void restoreRenderState() {
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GL11.glColor4f(1, 1, 1, 1);
        GlStateManager.shadeModel(GL11.GL_FLAT);
        GlStateManager.disableBlend();
        GlStateManager.enableTexture2D();
    }
}
