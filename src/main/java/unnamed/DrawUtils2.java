/*
 * Immediate-mode OpenGL helpers for 2D shapes: one-unit lines built on ShapeRenderer.drawRect, a
 * bevelled box and a rounded rectangle drawn at half scale, and a textured quad. The half-scale
 * methods double their coordinates, scale by 0.5, draw, then scale by 2, so the matrix ends up as
 * it was before the call.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class DrawUtils2 {

    /**
     * Sorts the ends, then fills a one-unit-wide rect from y1 + 1 to y2, so the top end is not
     * covered; y1 = 5 and y2 = 10 fills 6 to 10.
     */
    public static void drawVerticalLine(float x, float y1, float y2, int color) {
        if (y2 < y1) {
            float temp = y1;
            y1 = y2;
            y2 = temp;
        }
        ShapeRenderer.drawRect(x, y1 + 1.0f, x + 1.0f, y2, color);
    }

    /**
     * Sorts the ends and fills from x1 to x2 + 1, one unit tall, so both ends are covered; x1 = x2
     * = 3 gives the single pixel that the bevelled corners use.
     */
    public static void drawHorizontalLine(float x1, float x2, float y, int color) {
        if (x2 < x1) {
            float temp = x1;
            x1 = x2;
            x2 = temp;
        }
        ShapeRenderer.drawRect(x1, y, x2 + 1.0f, y + 1.0f, color);
    }

    public static void drawBeveledBox(float left, float top, float right, float bottom, int outerColor, int innerTopColor, int innerBottomColor) {
        float adjustedLeft = left * 2.0f;
        float adjustedTop = top * 2.0f;
        float adjustedRight = right * 2.0f;
        float adjustedBottom = bottom * 2.0f;
        // draw at half scale so the border lines are half a pixel wide
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        GlRectRenderer.drawGradientRect(left * 2.0f + 1.0f, top * 2.0f + 1.0f, right * 2.0f - 1.0f, bottom * 2.0f - 1.0f, innerTopColor, innerBottomColor);
        drawVerticalLine(adjustedLeft, adjustedTop + 1.0f, adjustedBottom - 2.0f, outerColor);
        drawVerticalLine(adjustedRight - 1.0f, adjustedTop + 1.0f, adjustedBottom - 2.0f, outerColor);
        // The edge lines stop short of each corner, and the single pixels below fill each gap
        // diagonally one step inside it, which gives the corners their bevel.
        drawHorizontalLine(adjustedLeft + 2.0f, adjustedRight - 3.0f, adjustedTop, outerColor);
        drawHorizontalLine(adjustedLeft + 2.0f, adjustedRight - 3.0f, adjustedBottom - 1.0f, outerColor);
        drawHorizontalLine(adjustedLeft + 1.0f, adjustedLeft + 1.0f, adjustedTop + 1.0f, outerColor);
        drawHorizontalLine(adjustedRight - 2.0f, adjustedRight - 2.0f, adjustedTop + 1.0f, outerColor);
        drawHorizontalLine(adjustedRight - 2.0f, adjustedRight - 2.0f, adjustedBottom - 2.0f, outerColor);
        drawHorizontalLine(adjustedLeft + 1.0f, adjustedLeft + 1.0f, adjustedBottom - 2.0f, outerColor);
        GL11.glScalef(2.0f, 2.0f, 2.0f);
    }

    public static void drawTexturedQuad(ResourceLocation location, float repeat, float x, float z) {
        // The texture coordinates work out to 0 and 1 for any nonzero repeat, so the whole texture
        // maps once onto a square 2 * repeat units wide at (x, z).
        float width = repeat * 2.0f;
        float height = repeat * 2.0f;
        float minU = 0.0f;
        float minV = 0.0f;
        GL11.glEnable(GL11.GL_BLEND);
        GameClient.getInstance().getRenderManager().bindTexture(location);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2d(minU / repeat, minV / repeat);
        GL11.glVertex2d(x, z);
        GL11.glTexCoord2d(minU / repeat, (minV + repeat) / repeat);
        GL11.glVertex2d(x, z + height);
        GL11.glTexCoord2d((minU + repeat) / repeat, (minV + repeat) / repeat);
        GL11.glVertex2d(x + width, z + height);
        GL11.glTexCoord2d((minU + repeat) / repeat, minV / repeat);
        GL11.glVertex2d(x + width, z);
        GL11.glEnd();
        GL11.glDisable(GL11.GL_BLEND);
    }

    public static void drawRoundedRect(double x, double y, double x2, double y2, double cornerRadius, int color) {
        // ARGB unpacking with alpha in the top byte: 0x80FF0000 gives alpha about 0.5, red 1, and
        // green and blue 0.
        float a = (color >> 24 & 255) / 255.0f;
        float r = (color >> 16 & 255) / 255.0f;
        float g = (color >> 8 & 255) / 255.0f;
        float b = (color & 255) / 255.0f;
        GL11.glPushAttrib(0);
        // The corner coordinates are doubled to match the scale, but cornerRadius is not, so the
        // radius is measured in half-units of the caller's space.
        GL11.glScaled(0.5, 0.5, 0.5);
        x *= 2.0;
        y *= 2.0;
        x2 *= 2.0;
        y2 *= 2.0;
        int i = 0;
        GL11.glEnable(GL11.GL_BLEND);
        // Texturing is off so the polygon takes the flat glColor4f colour; it is turned back on
        // afterwards.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(r, g, b, a);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glBegin(GL11.GL_POLYGON);
        // one quarter arc per corner, in 3 degree steps
        while (i <= 90) {
            // Each loop emits 31 points. This one runs the top-left arc from (x + r, y) to (x, y +
            // r), and the following loops go bottom-left, bottom-right and top-right, so the
            // outline is traced once in order for GL_POLYGON.
            GL11.glVertex2d(x + cornerRadius + Math.sin(i * Math.PI / 180.0) * -cornerRadius, y + cornerRadius + Math.cos(i * Math.PI / 180.0) * -cornerRadius);
            i += 3;
        }
        i = 90;
        while (i <= 180) {
            GL11.glVertex2d(x + cornerRadius + Math.sin(i * Math.PI / 180.0) * -cornerRadius, y2 - cornerRadius + Math.cos(i * Math.PI / 180.0) * -cornerRadius);
            i += 3;
        }
        i = 0;
        while (i <= 90) {
            GL11.glVertex2d(x2 - cornerRadius + Math.sin(i * Math.PI / 180.0) * cornerRadius, y2 - cornerRadius + Math.cos(i * Math.PI / 180.0) * cornerRadius);
            i += 3;
        }
        i = 90;
        while (i <= 180) {
            GL11.glVertex2d(x2 - cornerRadius + Math.sin(i * Math.PI / 180.0) * cornerRadius, y + cornerRadius + Math.cos(i * Math.PI / 180.0) * cornerRadius);
            i += 3;
        }
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glScaled(2.0, 2.0, 2.0);
        GL11.glPopAttrib();
    }
}
