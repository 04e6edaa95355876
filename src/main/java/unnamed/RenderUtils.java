/*
 * Provides 2D drawing helpers over GL11 immediate mode, GlStateManager and the shared
 * VertexBufferHolder buffer, plus packed-color conversions. Most fill and line methods enable
 * blending, disable texturing, set the GL color from a packed ARGB int via applyColor, emit
 * vertices, flush, then re-enable texturing and disable blending. The rect, border and rounded
 * helpers take right and bottom edge coordinates in the parameters named width and height. The
 * text helpers delegate to the fontRenderer of the GameClient captured at class load. The private
 * rounded shapes draw in whatever GL color is current, so callers reach them through the Colored
 * wrappers, which set it first.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public final class RenderUtils {
    /**
     * Read once when the class initializes; every text helper goes through its fontRenderer.
     */
    private static final GameClient context = GameClient.getInstance();

    /**
     * Builds a new java.awt.Color from channels taken out of color plus the given alpha; alpha
     * outside 0-255 makes the Color constructor throw IllegalArgumentException.
     */
    public static int withAlpha(int color, int alpha) {
        return new Color((color >> (0xa10 & 0x3151)) & (0x46ff & 0x9ff), (color >> (0x2408 & (0xe8 ^ 0x20))) & (0x22ff & (0x18ff ^ 0x1000)), color & (0x61ff & 0xff), alpha).getRGB();
    }

    /**
     * Only texture and blend are restored afterwards; the point size and the capabilities enabled
     * at the top stay as set.
     */
    public static void drawPoint(float x, float y, float size, int color) {
        GL11.glEnable(0x5b24 & 0x2f70);
        GL11.glEnable(0x1f1f & 0x4b30);
        applyColor(color);
        GL11.glPointSize(size);

        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(0x3f07 & 0x302, 0x303 & 0x377);
        GL11.glBegin(0x40b2 & 0x200c);
        GL11.glVertex2f(x, y);
        GL11.glEnd();

        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }

    /**
     * Shifts x left by half the rendered width so the text's midpoint lands on x, e.g. a 40-pixel
     * string at x 100 starts at 80. String.valueOf turns null into the text null.
     */
    public static int drawCenteredString(Object text, float x, float y, int color, boolean shadow) {
        return context.fontRenderer.drawString(String.valueOf(text), x - context.fontRenderer.getStringWidth(String.valueOf(text)) / 2.0f, y, color, shadow);
    }

    /**
     * Integer entry point; uk becomes the z value of every vertex in drawGradientQuad.
     */
    public static void drawGradientQuadAt(int x, int y, int width, int height, int col1, int col2, int col3, int col4, int uk) {
        drawGradientQuad(x, y, width, height, col1, col2, col3, col4, uk);
    }

    /**
     * All coordinate pairs become vertices of one GL_POLYGON. Line smoothing is switched by the
     * flag and stays in that state after return.
     */
    public static void drawLinePairs(float[] coords, int color, boolean smooth) {
        if (smooth) GL11.glEnable(GL11.GL_LINE_SMOOTH);
        else GL11.glDisable(GL11.GL_LINE_SMOOTH);

        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();

        buffer.begin(GL11.GL_POLYGON, VertexFormats.POSITION);
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        applyColor(color);

        // Steps by two; an odd-length array throws ArrayIndexOutOfBoundsException on the final
        // coords[i + 1].
        for (int i = 0; i < coords.length; i += 2) {
            VertexBuilder vertex = buffer.addVertex(coords[i], coords[i + 1], 0.0);
            vertex.nextVertex();
        }

        // The restore calls after the flush leave later draws with texturing on and blending off.
        instance.flushBuffer();

        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }


    /**
     * The & 0xff keeps the result in 0-255 even when the color's top bit is set.
     */
    public static int alphaOf(int color) {
        return (color >> (0x241a & 0x198)) & 0xff;
    }


    /**
     * width and height act as right and bottom edges, and all four bands lie outside that box.
     * E.g. x=10, y=10, width=50, height=30, lineWidth=2 draws top 8..52 by 8..10, right 50..52 by
     * 10..30, bottom 8..52 by 30..32, left 8..10 by 10..30.
     */
    public static void drawBorder(float x, float y, float width, float height, float lineWidth, int color) {
        drawRect(x - lineWidth, y - lineWidth, width + lineWidth, y, color);
        drawRect(width, y, width + lineWidth, height, color);
        drawRect(x - lineWidth, height, width + lineWidth, height + lineWidth, color);
        drawRect(x - lineWidth, y, x, height, color);
    }

    /**
     * width and height are right and bottom edges and colorDepth is each vertex's z. Vertices go
     * top-right, top-left, bottom-left, bottom-right, and smooth shading interpolates the four
     * corner colors across the quad.
     */
    public static void drawGradientQuad(float x, float y, float width, float height, int topLeft, int topRight, int bottomLeft, int bottomRight, int colorDepth) {
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        // Alpha testing is off while drawing so low-alpha corners are not discarded; it is
        // switched back on at the end.
        GlStateManager.disableAlpha();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.shadeModel(GL11.GL_SMOOTH);

        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();
        buffer.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
        VertexBuilder vertex = buffer.addVertex(width, y, colorDepth);
        // The unsigned >>> keeps alpha in 0-255: 0x80FF0000 & 0xff000000 is 0x80000000, which >>>
        // 24 gives 128 while a signed >> would give -128.
        vertex.setColorBytes((topRight & 0xff0000) >> 16,
                (topRight & 0xff00) >> 8,
                topRight & 0xff,
                (topRight & 0xff000000) >>> 24);
        vertex.nextVertex();

        vertex = buffer.addVertex(x, y, colorDepth);
        vertex.setColorBytes((topLeft & 0xff0000) >> 16,
                (topLeft & 0xff00) >> 8,
                topLeft & 0xff,
                (topLeft & 0xff000000) >>> 24);
        vertex.nextVertex();

        vertex = buffer.addVertex(x, height, colorDepth);
        vertex.setColorBytes((bottomLeft & 0xff0000) >> 16,
                (bottomLeft & 0xff00) >> 8,
                bottomLeft & 0xff,
                (bottomLeft & 0xff000000) >>> 24);
        vertex.nextVertex();

        vertex = buffer.addVertex(width, height, colorDepth);
        vertex.setColorBytes((bottomRight & 0xff0000) >> 16,
                (bottomRight & 0xff00) >> 8,
                bottomRight & 0xff,
                (bottomRight & 0xff000000) >>> 24);
        vertex.nextVertex();

        instance.flushBuffer();

        // Flat shading is restored so later solid draws are not interpolated.
        GlStateManager.shadeModel(GL11.GL_FLAT);
        GlStateManager.disableBlend();
        GlStateManager.enableAlpha();
        GlStateManager.enableTexture2D();
    }

    /**
     * drawBorder with lineWidth fixed at 0.55.
     */
    public static void drawOutline(float x, float y, float width, float height, int color) {
        final float lineWidth = 0.55f;
        drawRect(x - lineWidth, y - lineWidth, width + lineWidth, y, color);
        drawRect(width, y, width + lineWidth, height, color);
        drawRect(x - lineWidth, height, width + lineWidth, height + lineWidth, color);
        drawRect(x - lineWidth, y, x, height, color);
    }


    // {hue in degrees (-1 when grey), saturation 0-100, brightness 0-100}
    public static int[] rgbToHsb(int color) {

        // Channels are scaled to 0-1; the alpha byte is ignored.
        final float r = ((color & 0xff0000) >> 16) / 255.0f,
                g = ((color & 0xff00) >> 8) / 255.0f,
                b = (color & 0xff) / 255.0f;

        final float max = r > g ? Math.max(r, b) : Math.max(g, b),
                min = r < g ? Math.min(r, b) : Math.min(g, b);
        final float difference = max - min;
        float h;
        // A red tie for the maximum takes this branch. Its result can be negative: magenta
        // 0xFF00FF gives (0 - 1) / 1 = -1, lifted to 5 and so 300 degrees.
        if (max == r) {
            h = (g - b) / difference;
            while (h < 0) h += 6;
            h = h % 6;
        } else if (max == g)
            h = (b - r) / difference + 2;
        else
            h = (r - g) / difference + 4;


        h *= 60;
        // Black has max 0, so this is 0/0 = NaN; the later (int) cast turns NaN into 0, giving
        // saturation 0.
        float s = difference / max;
        final float b1 = max;

        int[] values = new int[3];
        // Grey (difference 0) makes every hue branch divide 0 by 0, which yields NaN rather than
        // throwing, and the hue is reported as -1 instead.
        values[0] = difference == 0 ? -1 : (int) h;
        // Casts truncate: 0x808080 has max 128/255 = 0.50196, so brightness is 50.
        values[1] = (int) (s * 100);
        values[2] = (int) (b1 * 100);

        return (values);
    }

    public static int drawString(Object text, float x, float y, int color, boolean shadow) {
        return context.fontRenderer.drawString(String.valueOf(text), x, y, color, shadow);
    }

    /**
     * Fills a cross of three triangle strips (centre column between the inset x values, then left
     * and right side columns) and four 90-degree corner fans centred radius in from each corner.
     * Takes edge coordinates, not sizes.
     */
    private static void drawRoundedRect(float left, float top, float right, float bottom, float radius) {
        // 90 / 18 = 5 degrees per segment; the loops run i = 0..18 inclusive, so both ends of
        // every arc are emitted.
        final int iterations = 18;
        final float step = 90.0f / iterations;
        // Paired with the popMatrix at the end.
        GlStateManager.pushMatrix();
        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.disableCull();
        GlStateManager.disableDepth();

        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        GL11.glEnable(GL11.GL_LINE_SMOOTH);

        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glVertex2f(left + radius, top);
        GL11.glVertex2f(left + radius, bottom);
        GL11.glVertex2f(right - radius, top);
        GL11.glVertex2f(right - radius, bottom);
        GL11.glEnd();


        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glVertex2f(left + 0f, top + radius);
        GL11.glVertex2f(left + radius, top + radius);
        GL11.glVertex2f(left + 0f, bottom - radius);
        GL11.glVertex2f(left + radius, bottom - radius);
        GL11.glEnd();


        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glVertex2f(right, top + radius);
        GL11.glVertex2f(right - radius, top + radius);
        GL11.glVertex2f(right, bottom - radius);
        GL11.glVertex2f(right - radius, bottom - radius);
        GL11.glEnd();

        // Top-right corner: cos adds toward right and sin is subtracted toward top. The next fans
        // flip these signs per corner: top-left subtracts both, bottom-left subtracts cos and adds
        // sin, bottom-right adds both.
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        // These two hold the current fan's centre and are reassigned for each corner.
        float radiusSquared = right - radius;
        float bottomSquared = top + radius;
        GL11.glVertex2f(radiusSquared, bottomSquared);
        for (int i = 0x43 ^ 0x43; i <= iterations; i++) {
            float alphaRad = (i * step);
            GL11.glVertex2f((float) (radiusSquared + radius * (Math.cos(Math.toRadians(alphaRad)))), (float) (bottomSquared - radius * (Math.sin(Math.toRadians(alphaRad)))));
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        radiusSquared = left + radius;
        bottomSquared = top + radius;
        GL11.glVertex2f(radiusSquared, bottomSquared);
        for (int i = 0xc00 ^ 0xc00; i <= iterations; i++) {
            float alphaRad = (i * step);
            GL11.glVertex2f((float) (radiusSquared - radius * (Math.cos(Math.toRadians(alphaRad)))), (float) (bottomSquared - radius * (Math.sin(Math.toRadians(alphaRad)))));
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        radiusSquared = left + radius;
        bottomSquared = bottom - radius;
        GL11.glVertex2f(radiusSquared, bottomSquared);
        for (int i = 0x141 ^ 0x141; i <= iterations; i++) {
            float alphaRad = (i * step) + (2 & 0x0);
            GL11.glVertex2f((float) (radiusSquared - radius * (Math.cos(Math.toRadians(alphaRad)))), (float) (bottomSquared + radius * (Math.sin(Math.toRadians(alphaRad)))));
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        radiusSquared = right - radius;
        bottomSquared = bottom - radius;
        GL11.glVertex2f(radiusSquared, bottomSquared);
        for (int i = (0x3031 & 0x5c71) >> (0x14cf ^ 0xcb4); i <= iterations; i++) {
            float alphaRad = (i * step);
            GL11.glVertex2f((float) (radiusSquared + radius * (Math.cos(Math.toRadians(alphaRad)))), (float) (bottomSquared + radius * (Math.sin(Math.toRadians(alphaRad)))));
        }
        GL11.glEnd();

        // Cull and depth are re-enabled regardless of their state before the call.
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.enableCull();
        GlStateManager.disableBlend();
        GlStateManager.enableDepth();
        GlStateManager.enableTexture2D();
        GlStateManager.popMatrix();
    }

    /**
     * Same centring as the float overload; the four-argument int overload below reaches this one.
     */
    public static int drawCenteredString(Object text, int x, int y, int color, boolean shadow) {
        return context.fontRenderer.drawString(String.valueOf(text), x - context.fontRenderer.getStringWidth(String.valueOf(text)) / 2.0f, y, color, shadow);
    }

    /**
     * The true flag keeps the top byte as alpha instead of forcing the color opaque.
     */
    public static Color colorOf(int color) {
        return new Color(color, true);
    }

    /**
     * The color is set first because drawRoundedBorder sends vertices with no color of their own.
     */
    public static void drawRoundedBorderColored(float x, float y, float width, float height, float radius, float lineWidth, int color) {
        applyColor(color);
        drawRoundedBorder(x, y, width, height, radius, lineWidth);
    }

    /**
     * Same channel split as applyColor; width and height are passed on as right and bottom edges.
     */
    public static void drawRoundedRectColored(float x, float y, float width, float height, float radius, int color) {
        GlStateManager.color(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, ((color >> 24) & 0xff) / 255f);
        drawRoundedRect(x, y, width, height, radius);
    }

    /**
     * Strokes four straight edges and four corner arcs as separate line strips through
     * SinCosLookup with whole degrees. The bottom and left edges are drawn 0.1 inside the box.
     */
    private static void drawRoundedBorder(float left, float top, float right, float bottom, float radius, float lineWidth) {
        final int iterations = 18;
        final int step = 90 / iterations;

        GlStateManager.disableTexture2D();
        GlStateManager.enableBlend();
        GlStateManager.disableCull();
        GlStateManager.disableDepth();

        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        GL11.glEnable(GL11.GL_LINE_SMOOTH);

        // Width is changed only when it differs from 1, and afterwards it is reset to 1.0, not to
        // any earlier width.
        if (lineWidth != 1.0f) GL11.glLineWidth(lineWidth);
        GL11.glBegin(GL11.GL_LINE_STRIP);
        GL11.glVertex2f(left + radius, top);
        GL11.glVertex2f(right - radius, top);
        GL11.glEnd();


        GL11.glBegin(GL11.GL_LINE_STRIP);
        GL11.glVertex2f(right, top + radius);
        GL11.glVertex2f(right, bottom - radius);
        GL11.glEnd();


        GL11.glBegin(GL11.GL_LINE_STRIP);
        GL11.glVertex2f(right - radius, bottom - 0.1f);
        GL11.glVertex2f(left + radius, bottom - 0.1f);
        GL11.glEnd();


        GL11.glBegin(GL11.GL_LINE_STRIP);
        GL11.glVertex2f(left + 0.1f, bottom - radius);
        GL11.glVertex2f(left + 0.1f, top + radius);
        GL11.glEnd();


        float rsx = right - radius, rsy = top + radius;
        GL11.glBegin(GL11.GL_LINE_STRIP);
        for (int i = 0; i <= iterations; i++) {
            final int pos = 90 - i * step;
            GL11.glVertex2f((float) (rsx + radius * SinCosLookup.cosDeg(pos)), (float) (rsy - radius * SinCosLookup.sinDeg(pos)));
        }
        GL11.glEnd();


        rsx = right - radius;
        rsy = bottom - radius;
        GL11.glBegin(GL11.GL_LINE_STRIP);
        for (int i = 0; i <= iterations; i++) {
            final int pos = 270 + i * step;
            GL11.glVertex2f((float) (rsx + radius * SinCosLookup.cosDeg(pos)), (float) (rsy - radius * SinCosLookup.sinDeg(pos)));
        }
        GL11.glEnd();

        GL11.glBegin(GL11.GL_LINE_STRIP);
        rsx = left + radius;
        rsy = bottom - radius;
        for (int i = 0; i <= iterations; i++) {
            final int pos = 90 + i * step;
            GL11.glVertex2f((float) (rsx + radius * SinCosLookup.cosDeg(pos)), (float) (rsy + radius * SinCosLookup.sinDeg(pos)));
        }
        GL11.glEnd();


        GL11.glBegin(GL11.GL_LINE_STRIP);
        rsx = left + radius;
        rsy = top + radius;
        for (int i = 0; i <= iterations; i++) {
            final int pos = 270 - i * step;
            GL11.glVertex2f((float) (rsx + radius * SinCosLookup.cosDeg(pos)), (float) (rsy + radius * SinCosLookup.sinDeg(pos)));

        }
        GL11.glEnd();

        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        if (lineWidth != 1.0f) GL11.glLineWidth(1.0f);

        GlStateManager.enableCull();
        GlStateManager.disableBlend();
        GlStateManager.enableDepth();
        GlStateManager.enableTexture2D();
    }

    /**
     * Maps the width x height region at (u, v) of a textureWidth x textureHeight texture onto a
     * quad of the same size at (x, y); f and g scale texel coordinates to 0-1, e.g. u=16,
     * width=16, textureWidth=256 gives s from 0.0625 to 0.125. Binds nothing, so it samples
     * whatever texture is bound.
     */
    public static void drawTexture(float x, float y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        float f = 1.0f / textureWidth, g = 1.0f / textureHeight;
        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();

        buffer.begin(GL11.GL_QUADS, VertexFormats.POSITION_TEX);

        VertexBuilder builder = buffer.addVertex(x, y + height, 0.0f);
        builder.setTexCoord(u * f, (v + height) * g);
        builder.nextVertex();

        builder = buffer.addVertex(x + width, y + height, 0.0f);
        builder.setTexCoord((u + width) * f, (v + height) * g);
        builder.nextVertex();

        builder = buffer.addVertex(x + width, y, 0.0f);
        builder.setTexCoord((u + width) * f, v * g);
        builder.nextVertex();

        builder = buffer.addVertex(x, y, 0.0f);
        builder.setTexCoord(u * f, v * g);
        builder.nextVertex();

        instance.flushBuffer();
    }

    /**
     * a is used as given on a 0-1 scale; the color's top byte is ignored.
     */
    public static void setColor(int color, float a) {
        float r = (float)((color >> 16) & 0xff);
        float g = (float)((color >> 8) & 0xff);
        float b = (float)(color & 0xff);
        GlStateManager.color(r / 255f, g / 255f, b / 255f, a);
    }

    /**
     * The four corners go to drawLinePairs in order (x,y), (x,maxY), (maxX,maxY), (maxX,y).
     */
    public static void drawRectOutline(float x, float y, float maxX, float maxY, int color, boolean smooth)
    {
        float[] coords = new float[8];
        coords[0] = x;
        coords[1] = y;

        coords[2] = x;
        coords[3] = maxY;

        coords[4] = maxX;
        coords[5] = maxY;

        coords[6] = maxX;
        coords[7] = y;

        drawLinePairs(coords, color, smooth);
    }

    /**
     * & 0xff after each shift keeps alpha positive: 0x80FFFFFF gives 128/255, about 0.502. An
     * alpha byte of 0 yields alpha 0, which the SRC_ALPHA blending set by these methods renders
     * invisible.
     */
    public static void applyColor(int color) {
        GlStateManager.color(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, ((color >> 24) & 0xff) / 255f);
    }

    public static int drawString(Object text, float x, float y, int color) {
        return drawString(text, x, y, color, false);
    }

    // hue in degrees, saturation and brightness in 0-100
    public static int hsbToRgb(int hue, int saturation, int brightness) {
        // % keeps the sign, so 360 wraps to 0 but -90 stays -90, making h / 60 = -1 and sending it
        // to the default branch, which returns 0.
        final int h = hue % 360;
        float s = saturation / 100f, b = brightness / 100f;
        // Worked example: hue 30, saturation 100, brightness 100 gives c1 = 1, h/60 % 2 = 0.5, c2
        // = 1 * (1 - 0.5) = 0.5, m = 0; case 0 sets r=1, g=0.5, b=0, returning 0xFF7F00.
        float c1 = b * s, c2 = c1 * (1 - Math
                .abs((h / 60f % 2 - 1)));
        float m = b - c1, r, g, bl;
        switch (h / 60) {
            default:return 0;
            case 0:
                r = c1;
                g = c2;
                bl = 0;
                break;
            case 1:
                r = c2;
                g = c1;
                bl = 0;
                break;
            case 2:
                r = 0;
                g = c1;
                bl = c2;
                break;
            case 3:
                r = 0;
                g = c2;
                bl = c1;
                break;
            case 4:
                r = c2;
                g = 0;
                bl = c1;
                break;
            case 5:
                r = c1;
                g = 0;
                bl = c2;
        }
        // No alpha byte is set, so the top byte is 0 and applyColor would draw the result fully
        // transparent.
        return (int) ((r + m) * 255) << 16 | (int) ((g + m) * 255) << 8 | (int) ((bl + m) * 255);
    }

    /**
     * Strokes a rounded border like drawRoundedBorderColored, with int edge coordinates.
     */
    public static void drawColoredRectAt(int x, int y, int width, int height, float cornerRadius, float borderSize, int color) {
        applyColor(color);
        drawRoundedBorder(x, y, width, height, cornerRadius, borderSize);
    }
    /**
     * The swaps leave x and y holding the larger of each pair, so corners may come in either
     * order: (50, 30, 10, 10) and (10, 10, 50, 30) cover the same area.
     */
    public static void drawRect(float x, float y, float width, float height, int color) {
        if (x < width) {
            float j = x;
            x = width;
            width = j;
        }
        if (y < height) {
            float j = y;
            y = height;
            height = j;
        }
        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        applyColor(color);

        buffer.begin(GL11.GL_QUADS, VertexFormats.POSITION);
        buffer.addVertex(x, height, 0.0).nextVertex();
        buffer.addVertex(width, height, 0.0).nextVertex();
        buffer.addVertex(width, y, 0.0).nextVertex();
        buffer.addVertex(x, y, 0.0).nextVertex();

        instance.flushBuffer();

        GlStateManager.enableTexture2D();

        GlStateManager.disableBlend();
    }

    /**
     * Like drawTexture, but the regionWidth x regionHeight region is stretched to a width x height
     * quad, e.g. a 16x16 region drawn at 32x32 is doubled.
     */
    public static void drawScaledTexture(float x, float y, float u, float v, int regionWidth, int regionHeight, int width, int height, float textureWidth, float textureHeight) {
        float f = 1.0f / textureWidth, g = 0x1 / textureHeight;

        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();

        buffer.begin(GL11.GL_QUADS, VertexFormats.POSITION_TEX);

        VertexBuilder builder = buffer.addVertex(x, y + height, 0.0);
        builder.setTexCoord(u * f, (v + regionHeight) * g);
        builder.nextVertex();

        builder = buffer.addVertex(x + width, y + height, 0.0);
        builder.setTexCoord((u + regionWidth) * f, (v + regionHeight) * g);
        builder.nextVertex();

        builder = buffer.addVertex(x + width, y, 0.0);
        builder.setTexCoord((u + regionWidth) * f, v * g);
        builder.nextVertex();

        builder = buffer.addVertex(x, y, 0.0);
        builder.setTexCoord(u * f, v * g);
        builder.nextVertex();

        instance.flushBuffer();
    }

    public static int drawCenteredString(Object text, int x, int y, int color) {
        return drawCenteredString(text, x, y, color, false);
    }

    /**
     * Uses GL_LINES, so each two points (four floats) form a separate segment. The line width is
     * set and not restored.
     */
    public static void drawLinePairsWidth(float[] coords, float weight, int color, boolean active) {
        if (active)
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
        else
            GL11.glDisable(GL11.GL_LINE_SMOOTH);

        GL11.glLineWidth(weight);

        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();

        buffer.begin(GL11.GL_LINES, VertexFormats.POSITION);
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        applyColor(color);

        for (int i = 0; i < coords.length; i += 2) {
            VertexBuilder vertex = buffer.addVertex(coords[i], coords[i + 1], 0.0);
            vertex.nextVertex();
        }

        instance.flushBuffer();

        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }

    /**
     * xx and x are the centre's x and y, y and yx the two radii; depth only toggles line
     * smoothing.
     */
    public static void drawCircleOutline(int xx, int x, float y, float yx, int color, boolean depth) {
        if (depth) 
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
        else
            GL11.glDisable(GL11.GL_LINE_SMOOTH);

        VertexBufferHolder instance = VertexBufferHolder.getDefaultInstance();
        VertexBuilder buffer = instance.getBuffer();

        buffer.begin(GL11.GL_LINES, VertexFormats.POSITION);
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        applyColor(color);

        // one segment per degree, from the inner to the outer radius
        for (int i = 0; i <= 360; ++i) {
            // i runs 0 to 360 inclusive, so 361 segments and 722 vertices are emitted.
            float cc = ((i - 90) * 0.017453292f);

            VertexBuilder vertex = buffer.addVertex(xx + (float) Math.cos(cc) * y, x + (float) Math.sin(cc) * y, 0.0);
            vertex.nextVertex();
            VertexBuilder builder = buffer.addVertex(xx + (float) Math.cos(cc) * yx, x + (float) Math.sin(cc) * yx, 0.0);
            builder.nextVertex();
        }

        instance.flushBuffer();

        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }

}
