/*
 * Rasterizes each character code of a Font into its own white, anti-aliased OpenGL texture, in
 * plain, bold and italic tables built once in the constructor, then draws strings as textured
 * quads. Text may carry two-character codes led by 0xA7. The next character's position in
 * StringTableQ.strings[677] picks a color (0–15) or a style (16–21), and the width and height
 * measures apply the bold, italic and reset cases the same way. Drawing runs under a half-scale
 * matrix, so glyphs are rasterized at twice their on-screen size and the measures divide by two. A
 * current GL context is needed at construction, since textures are created there.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class TextureFontRenderer {

    /**
     * The default table size is 4 * 64 = 256 entries, covering char codes 0–255; the draw and
     * measure loops skip any code above 255.
     */
    private static final int GLYPH_COUNT_HINT = 4;
    /**
     * Prefix of a formatting code; the character after it is consumed as the code and never drawn
     * or measured.
     */
    private static final char COLOR_CODE_PREFIX = 0xa7;
    private static final int FLAG_SHADOW = 1;
    private final Glyph[] glyphs, italicGlyphs, boldGlyphs;
    private final Font font;
    /**
     * Entries 0–15 hold RGB for color codes and 16–31 the quarter-bright shadow versions; there is
     * no alpha byte, because alpha comes from the caller's color.
     */
    private final int[] colorTable = new int[32];
    private final boolean fractionalMetrics;

    public TextureFontRenderer(Font font) {
        this(font, GLYPH_COUNT_HINT * 64);
    }

    public TextureFontRenderer(Font font, int hint) {
        this(font, hint, true);
    }

    /**
     * fractionalMetrics must be set before the createGlyphs calls read it; each table gets hint
     * entries indexed directly by char code, and each table creates hint textures.
     */
    public TextureFontRenderer(Font font, int hint, boolean fractionalMetrics) {
        this.font = font;
        this.fractionalMetrics = fractionalMetrics;
        glyphs = createGlyphs(new Glyph[hint], Font.PLAIN);
        boldGlyphs = createGlyphs(new Glyph[hint], Font.BOLD);
        italicGlyphs = createGlyphs(new Glyph[hint], Font.ITALIC);
    }

    /**
     * The translations wrap the inner push and pop, so the shadow lands half a unit right and down
     * in the caller's space, and the second pass is back at the original offset.
     */
    public void drawWithShadow(String text, float x, float y, int color) {
		// darkened pass offset by half a unit first, then the text itself on top
		GL11.glTranslated(0.5, 0.5, 0.0);
		drawStringInternal(text, x, y, color, true);
		GL11.glTranslated(-0.5, -0.5, 0.0);
		drawStringInternal(text, x, y, color, false);
    }

    public void draw(String text, float x, float y, int color) {
        drawStringInternal(text, x, y, color, false);
    }

    public Font getFont() {
        return font;
    }

    /**
     * Texturing is switched off so the line takes the current color instead of a glyph texture;
     * the width is in pixels and stays set in GL state.
     */
    private void drawLine(Vector2f start, Vector2f end, float width) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glLineWidth(width);
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex2f(start.x, start.y);
        GL11.glVertex2f(end.x, end.y);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Tracks the active table as codes pass and takes the tallest glyph, halved for the draw scale
     * minus 2; e.g. a tallest glyph of 40 gives 18, and an empty string gives -2.
     */
    public float getStringHeight(String text) {
        Glyph[] glyphs = this.glyphs;
        float height = 0;
        for (int i = 0, len = text.length(); i < len; i++) {
            char c = text.charAt(i);
            if ((i > 0 ? text.charAt(i - 1) : 0) == COLOR_CODE_PREFIX) continue;
            // A prefix as the last character is not a code, so it falls through and is measured as
            // a glyph.
            if (c == COLOR_CODE_PREFIX && i + 1 < len) {
                // control character
                int formatIndex = StringTableQ.strings[677].indexOf(text.toLowerCase(Locale.ENGLISH).charAt(i + 1));
                if (formatIndex == 17) glyphs = boldGlyphs;
                else if (formatIndex == 20) glyphs = italicGlyphs;
                else if (formatIndex == 21) glyphs = this.glyphs;
                continue;
            }
            if (c > 255) continue;
            height = Math.max(height, glyphs[c].height);
        }
        return height / 2 - 2;
    }

    /**
     * Sums each glyph's advance the same way drawing does, width minus the 8 pixels of padding,
     * halved for the draw scale, then adds 2; e.g. three glyphs 20 wide give 3 * 6 + 2 = 20.
     */
    public float getStringWidth(String text) {
        Glyph[] glyphs = this.glyphs;
        float width = 0;
        for (int i = 0, len = text.length(); i < len; i++) {
            char c = text.charAt(i);
            if ((i > 0 ? text.charAt(i - 1) : 0) == (0xa7)) continue;
            if (c == (0xa7) && i + 1 < len) {
                // control character
                int formatIndex = StringTableQ.strings[677].indexOf(text.toLowerCase(Locale.ENGLISH).charAt(i + 1));
                if (formatIndex == 17) glyphs = boldGlyphs;
                else if (formatIndex == 20) glyphs = italicGlyphs;
                else if (formatIndex == 21) glyphs = this.glyphs;
                continue;
            }
            if (c > 0xff) continue;
            width += (glyphs[c].width - 8F) / 2;
        }
        return width + 2;
    }

    /**
     * Measures with a 1x1 scratch image's graphics, then renders each code from 0 to length - 1
     * into its own image and uploads it; the color table is refilled on each call.
     */
    private Glyph[] createGlyphs(Glyph[] glyphs, int style) {
        initColorTable();
        Font font = this.font.deriveFont(style);

        Graphics2D graphics = (Graphics2D) (new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics());
        graphics.setFont(font);
        FontMetrics fontMetrics = graphics.getFontMetrics();

		for (int charCode = 0; charCode < glyphs.length; charCode++) {
			char c = (char) charCode;
			
			// Bounds come from the character followed by StringTableQ.strings[16], the same string
			// drawn below, so the image size fits what is drawn.
			Rectangle2D rectangle2D = fontMetrics.getStringBounds(c + StringTableQ.strings[16], graphics);
			
			// create image for each char. font might have characters of varying sizes
			BufferedImage image = new BufferedImage(MathHelper.ceil((float) rectangle2D.getWidth() + 0.08f * 100),
					MathHelper.ceil((float) rectangle2D.getHeight()), BufferedImage.TYPE_INT_ARGB);
			Graphics2D imgGraphics = (Graphics2D) (image.getGraphics());
			// transparent background
			imgGraphics.setFont(font);
			// Transparent white leaves pixels outside the character at alpha 0, so they blend away
			// once uploaded.
			imgGraphics.setColor(new Color(255, 255, 255, 0));
			imgGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			imgGraphics.setColor(Color.WHITE);
            // actually draw the one char using white font and using anti-aliasing
			imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			imgGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			imgGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			imgGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetrics ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			// The baseline at the font ascent puts the tops of the tallest glyphs at the image
			// top.
			imgGraphics.drawString(c + StringTableQ.strings[16], 4, fontMetrics.getAscent());

            // upload it as a texture
            int textureId = GL11.glGenTextures();
            uploadTexture(textureId, image);
            glyphs[charCode] = new Glyph(this, c, image.getWidth(), image.getHeight(), textureId);
        }
        return glyphs;
    }

    /**
     * c must be below the table length. Draws the glyph's full texture over a quad of its pixel
     * size at (x, y) in the current half-scale space, with alpha blending only for that quad, then
     * unbinds.
     */
    private void drawChar(char c, Glyph[] glyphs, float x, float y) {
        // not much code in here; handle drawing individual chars w/o considering formatting
        Glyph glyph = glyphs[c];
        // use glyph character's corresponding texture to color
        glyph.bind();
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // use that texture on the thing we're  drawing
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 0);
        GL11.glVertex2d(x, y);
        GL11.glTexCoord2f(0, 1);
        GL11.glVertex2d(x, y + glyph.height);
        GL11.glTexCoord2f(1, 1);
        GL11.glVertex2d(x + glyph.width, y + glyph.height);
        GL11.glTexCoord2f(1, 0);
        GL11.glVertex2d(x + glyph.width, y);
        GL11.glEnd();
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    /**
     * The boolean selects the shadow pass: RGB is divided by 4 and color codes read entries 16–31.
     * Colors go through GL color state, which the white glyph textures multiply.
     */
    private void drawStringInternal(String unformattedText, float startX, float startY, int color, boolean colorsEnabled) {
        if (unformattedText.length() == 0) return;
        GL11.glPushMatrix();
        // Half scale, so textures drawn at raster size show at half size; positions below are
        // doubled to match.
        GL11.glScaled(0.5D, 0.5D, 1D);

        int formatting = 0;
        // Net effect startX = 2 * (x - 1.5); e.g. x = 10 becomes 17 in scaled space, which is 8.5
        // on screen.
        startX -= 2;
        startY -= 2;
        startX += 0.5;
        startY += 0.5;
        startX *= 2;
        startY *= 2;
        // initial properties
        Glyph[] glyphs = this.glyphs;
        int len = unformattedText.length();
        float currentX = startX;
        float shade = colorsEnabled ? 4 : 1;
        // Alpha is never divided, so the shadow stays as opaque as the text.
        GlStateManager.color((color >> 16 & 255) / 255.0f / shade, (color >> 8 & 255) / 255.0f / shade, (color & 255) / 255.0f / shade, (color >> 24 & 255) / 255.0f);

        for (int i = 0; i < len; i++) {
            char c = unformattedText.charAt(i);
            if ((i > 0 ? unformattedText.charAt(i - 1) : 0) == (0xa7)) continue;

            // process control sequence
            if (c == (0xa7) && i + 1 < len) {
                // control character
                int formatIndex = StringTableQ.strings[677].indexOf(unformattedText.toLowerCase(Locale.ENGLISH).charAt(i + 1));
                // An unknown code character gives -1 and takes this branch, clamped to color 15; a
                // color code also clears styles and returns to the plain table.
                if (formatIndex < 16) {
                    // set color
                    formatting = 0;
                    glyphs = this.glyphs;
                    if (formatIndex < 0 || formatIndex > 15) formatIndex = 15;
                    // The shadow pass moves to the darkened copies, e.g. code 6 becomes entry 22.
                    if (colorsEnabled) formatIndex += 16;
                    // get color from table
                    int argb = colorTable[formatIndex];
                    // pass to GL
                    GL11.glColor4d((argb >> 16 & 255) / 255.0D, (argb >> 8 & 255) / 255.0D, (argb & 255) / 255.0D, (color >> 24 & 255) / 255.0f);
                } else if (formatIndex == 16) {
                    // obfuscated: draw the following glyph instead
                    formatting |= 4;
                } else if (formatIndex == 17) {
                    // bold
                    glyphs = boldGlyphs;
                } else if (formatIndex == 18) {
                    // strikethrough
                    formatting |= 1;
                } else if (formatIndex == 19) {
                    // underline
                    formatting |= (8);
                } else if (formatIndex == 20) {
                    // italic
                    glyphs = italicGlyphs;
                } else if (formatIndex == 21) {
                    // reset formatting and color
                    formatting = 0;
                    // Reset restores full or quarter white, depending on the pass, and keeps the
                    // caller's alpha.
                    glyphs = this.glyphs;
                    // pass to GL
                    GL11.glColor4d(colorsEnabled ? 0.25D : 1.0D, colorsEnabled ? 0.25D : 1.0D, colorsEnabled ? 0.25D : 1.0D, (color >> 24 & 255) / 255.0f);
                }
                continue;
            }
			if ((c > 255)) continue;
			// Bit 4, set by code 16, draws each later character as the next code up, e.g. 'a' as
			// 'b'; only a color or reset code clears it.
			if ((formatting & 4) != 0) c += 1;
			// draw char and advance cursor
            drawChar(c, glyphs, currentX, startY);
            // Bit 1 strikes through at half the glyph height and bit 8 underlines 15 units above
            // the quad bottom, 7.5 on screen.
            Glyph glyph = glyphs[c];
            // strikethrough
            if ((formatting & 1) != 0)
                drawLine(new Vector2f(currentX, startY + glyph.height / 2), new Vector2f(currentX + glyph.width, startY + glyph.height / 2), 3F);
            // underline
            if ((formatting & 8) != 0)
                drawLine(new Vector2f(currentX, startY + glyph.height - 15F), new Vector2f(currentX + glyph.width, startY + glyph.height - 15F), 3F);
            // The advance takes off the 8 pixels of side padding added when rasterizing, so
            // neighbouring quads overlap by that much.
            currentX += glyph.width - 8F;
		}
        // Restores white and unbinds, so later drawing is not tinted by the last color code.
        GL11.glPopMatrix();
        GL11.glColor4d(1.0D, 1.0D, 1.0D, 1.0D);
        GlStateManager.bindTexture(0);
    }

    /**
     * Converts packed ARGB ints to RGBA byte order, row by row from the image top; that top row
     * becomes texture row t = 0, which matches the coordinates in drawChar.
     */
    private void uploadTexture(int textureId, BufferedImage image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
        ByteBuffer buffer = BufferUtils.createByteBuffer(image.getWidth() * image.getHeight() * 4);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = pixels[y * image.getWidth() + x];
                // RGBA
                buffer.put((byte) ((pixel >> 16) & 0xFF));
                buffer.put((byte) ((pixel >> 8) & 0xFF));
                buffer.put((byte) (pixel & 0xFF));
                buffer.put((byte) ((pixel >> 24) & 0xFF));
            }
        }
        // Flip sets the limit to the bytes written and the position to 0, so GL reads the whole
        // buffer.
        buffer.flip();
        GlStateManager.bindTexture(textureId);
        // nearest filtering for minification and magnification
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        // Unbinds so the upload leaves no texture bound.
        GlStateManager.bindTexture(0);
    }

    /**
     * Bit 3 adds 85 to each channel and bits 2, 1 and 0 add 170 to red, green and blue; e.g. i =
     * 12 gives 255, 85, 85, and i = 6 gives 170, 170, 0 before its extra red.
     */
    private void initColorTable() {
        for (int i = 0; i < 32; ++i) {
			// 0-15 are the normal colors,
			// 16-31 the same colors darkened to a quarter for the shadow pass
            int intensity = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + intensity;
            int g = (i >> 1 & 1) * 170 + intensity;
            int b = (i & 1) * 170 + intensity;
			// color 6 gets extra red
            if (i == 6) {
                r += 85;
            }
            if (i >= 16) {
                r /= 4;
                g /= 4;
                b /= 4;
            }
            // The alpha byte stays 0; drawStringInternal takes alpha from the caller's color
            // instead.
            colorTable[i] = (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
        }
    }
}
