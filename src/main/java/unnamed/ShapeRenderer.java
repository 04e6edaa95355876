/*
 * Draws rounded rectangles, lines and plain rectangles from packed ARGB colours. The public
 * drawRoundedRect sets the colour and passes float corners to a private routine that builds the
 * shape from three immediate-mode strips and four corner fans. drawRect instead submits one quad
 * through the shared vertex buffer. Each method switches blending and texturing itself and leaves
 * them at fixed values, blending off and texturing on.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ShapeRenderer {

    public static void drawRoundedRect(int left, int top, int right, int bottom, float radius, int color) {
        float r = (float) (color >> 16 & 0xff) / 255.0F;
        float g = (float) (color >> 8 & 0xff) / 255.0F;
        float b = (float) (color & 0xff) / 255.0F;
        float a = (float) (color >> 24 & 0xff) / 255.0F;
        // Unlike drawLine, a zero alpha byte is kept here, so such a colour blends to nothing.
        GlStateManager.color(r, g, b, a);

        drawRoundedRect((float) left, (float) top, (float) right, (float) bottom, radius);
    }

    public static void drawLine(double x1, double y1, double x2, double y2, float width, int color) {
        int a = (color >> 24 & 0xff);
        int r = (color >> 16 & 0xff);
        int g = (color >> 8 & 0xff);
        int b = (color & 0xff);
        float aFloat = (float) a / 255.0F;
        float rFloat = (float) r / 255.0F;
        float gFloat = (float) g / 255.0F;
        float bFloat = (float) b / 255.0F;

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // This width of 1 is replaced by the width argument before the line is drawn.
        GL11.glLineWidth(1);

        // Apply the color
        GL11.glColor4f(rFloat, gFloat, bFloat, aFloat == 0 ? 1 : aFloat);

        // Set the line width
        GL11.glLineWidth(width);

        // Draw the line
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex2d(x1, y1);
        GL11.glVertex2d(x2, y2);
        GL11.glEnd();

        // Culling and texturing are enabled afterwards even if they were off on entry, and the
        // colour returns to opaque white.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GlStateManager.shadeModel(GL11.GL_FLAT);
        GlStateManager.disableBlend();
        GlStateManager.enableTexture2D();
    }

    /**
     * Expects left < right and top < bottom, with radius at most half of each side; otherwise the
     * pieces overlap or turn inside out.
     */
    private static void drawRoundedRect(float left, float top, float right, float bottom, float radius) {
        // Eighteen steps over a quarter turn give 5 degrees per step, so each corner fan has its
        // centre plus 19 arc points, from 0 to 90 degrees inclusive.
        int quality = 18;
        float angleStep = 90.0F / quality;

        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.disableCull();
        GlStateManager.disableDepth();
        // The separate alpha factors GL_ONE and GL_ZERO write the source alpha unchanged.
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // The middle band spans the full height between left + radius and right - radius. The two
        // side strips below fill the bands between top + radius and bottom - radius, which leaves
        // only the four corner squares for the fans.
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glVertex2f(left + radius, top);
        GL11.glVertex2f(left + radius, bottom);
        GL11.glVertex2f(right - radius, top);
        GL11.glVertex2f(right - radius, bottom);
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glVertex2f(left, top + radius);
        GL11.glVertex2f(left + radius, top + radius);
        GL11.glVertex2f(left, bottom - radius);
        GL11.glVertex2f(left + radius, bottom - radius);
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glVertex2f(right, top + radius);
        GL11.glVertex2f(right - radius, top + radius);
        GL11.glVertex2f(right, bottom - radius);
        GL11.glVertex2f(right - radius, bottom - radius);
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        // At angle 0 the arc starts at (right, top + radius) and at 90 it ends at (right - radius,
        // top), joining the right strip to the middle band.
        GL11.glVertex2f(right - radius, top + radius);
        for (int i = 0; i <= quality; i++) {
            float angle = i * angleStep;
            float xPos = (float) (right - radius + radius * Math.cos(Math.toRadians(angle)));
            float yPos = (float) (top + radius - radius * Math.sin(Math.toRadians(angle)));
            GL11.glVertex2f(xPos, yPos);
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        // Subtracting the cosine mirrors the arc, which runs from (left, top + radius) to (left +
        // radius, top).
        GL11.glVertex2f(left + radius, top + radius);
        for (int i = 0; i <= quality; i++) {
            float angle = i * angleStep;
            float xPos = (float) (left + radius - radius * Math.cos(Math.toRadians(angle)));
            float yPos = (float) (top + radius - radius * Math.sin(Math.toRadians(angle)));
            GL11.glVertex2f(xPos, yPos);
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        // Adding the sine moves the arc down, from (left, bottom - radius) to (left + radius,
        // bottom).
        GL11.glVertex2f(left + radius, bottom - radius);
        for (int i = 0; i <= quality; i++) {
            float angle = i * angleStep;
            float xPos = (float) (left + radius - radius * Math.cos(Math.toRadians(angle)));
            float yPos = (float) (bottom - radius + radius * Math.sin(Math.toRadians(angle)));
            GL11.glVertex2f(xPos, yPos);
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glVertex2f(right - radius, bottom - radius);
        for (int i = 0; i <= quality; i++) {
            float angle = i * angleStep;
            float xPos = (float) (right - radius + radius * Math.cos(Math.toRadians(angle)));
            float yPos = (float) (bottom - radius + radius * Math.sin(Math.toRadians(angle)));
            GL11.glVertex2f(xPos, yPos);
        }
        GL11.glEnd();

        GlStateManager.enableCull();
        GlStateManager.disableBlend();
        GlStateManager.enableDepth();
        GlStateManager.enableTexture2D();
    }

    public static void drawRect(float left, float top, float right, float bottom, int color) {
        // The swaps leave left >= right and top >= bottom: (2, 0, 10, 5) becomes left 10, right 2,
        // top 5, bottom 0. The corners are therefore emitted in the same order whichever way the
        // caller passed them.
        if (left < right) {
            float i = left;
            left = right;
            right = i;
        }

        if (top < bottom) {
            float j = top;
            top = bottom;
            bottom = j;
        }

        float alpha = (float) (color >> 24 & 0xff) / 255.0F;
        float red = (float) (color >> 16 & 0xff) / 255.0F;
        float green = (float) (color >> 8 & 0xff) / 255.0F;
        float blue = (float) (color & 0xff) / 255.0F;
        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder worldRenderer = instance.getBuffer();
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // The POSITION format has no per-vertex colour, so this colour is used for the whole quad;
        // a zero alpha byte gives a transparent fill.
        GlStateManager.color(red, green, blue, alpha);
        worldRenderer.begin(GL11.GL_QUADS, VertexFormats.POSITION);
        worldRenderer.addVertex((double) left, (double) bottom, 0.0D).nextVertex();
        worldRenderer.addVertex((double) right, (double) bottom, 0.0D).nextVertex();
        worldRenderer.addVertex((double) right, (double) top, 0.0D).nextVertex();
        worldRenderer.addVertex((double) left, (double) top, 0.0D).nextVertex();
        instance.flushBuffer();
        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }
}
