/*
 * Renders text through a Layer font built from a font resource at baseSize times the GUI scale
 * divided by two, so glyphs are rasterised at screen resolution. renderString is the single
 * drawing path: drawString, drawSplitString, the shadow and centred variants and drawScaledString
 * all end up there, and it rebuilds the font whenever the scale reported by ResolutionScaler
 * changes. Widths are measured on the Layer and divided by scaleFactor to give GUI units, with a
 * small cache for whole strings. trimStringToWidth and wrapText use those widths to cut text to a
 * width budget.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.lwjgl.opengl.GL11;

public class TextRenderer
{
    /**
     * Whole-string widths in GUI units; getStringWidth clears it outright once it grows past a
     * fixed size.
     */
    private final Map<String, Float> widthCache;
    private Layer font;
    /**
     * Scale the current font was built for; renderString compares it with the live scale to decide
     * whether to rebuild the font.
     */
    private int guiScale;
    private static final Pattern COLOR_CODE_PATTERN;
    /**
     * Divisor from font pixels to GUI units, refreshed on every renderString call.
     */
    private float scaleFactor;
    private final GameClient client;
    private static final int[] COLOR_CODES;
    private final String fontPath;
    public static final int DEFAULT_FONT_SIZE = 9;
    private final float baseSize;
    
    /**
     * Joins the lines with a fixed separator string and draws the result as a single string at x,
     * y.
     */
    public void drawSplitString(final ArrayList<String> list, final int x, final int y, final int color) {
        this.drawString(String.join(StringTable.strings[0x13fd & ~0x6912 & (~0x517 & 0xaf8)], list), x, y, color);
    }
    
    public int drawStringWithShadow(final String s, final float xPosition, final float yPosition, final int color) {
        // Draws the text twice, once offset by one unit right and down, with different shadow
        // flags, and returns the larger end x of the two passes.
        return Math.max(this.renderString(s, xPosition + 1.0f, yPosition + 1.0f, color, (~0x1c54 & 0x41) != 0), this.renderString(s, xPosition, yPosition, color, (0x60 & 0x708) != 0));
    }
    
    public void drawCenteredString(final String s, final float x, final float y, final int color) {
        // Moves x left by the truncated cached width shifted right, so the text sits around x
        // rather than starting at it.
        this.drawString(s, x - ((int)this.getStringWidth(s) >> (~0x6ddc & 0x2845)), y, color);
    }
    
    /**
     * Reads the GUI scale, loads the font at baseSize * scale / 2 (baseSize 18 at scale 2 gives an
     * 18-point font) and adds a white colour effect before loading glyphs. A load failure is only
     * printed, and the font field then stays unset.
     */
    public TextRenderer(final GameClient client, final String fontPath, final float baseSize) {
        this.client = client;
        this.widthCache = new WeakHashMap<String, Float>();
        final ResolutionScaler scaler = new ResolutionScaler(this.client);
        this.guiScale = scaler.getScale();
        this.fontPath = fontPath;
        this.baseSize = baseSize;
        try {
            this.guiScale = scaler.getScale();
            (this.font = new Layer(this.loadFont(fontPath).deriveFont(baseSize * this.guiScale / 2.0F))).addDefaultGlyphs();
            this.font.getEffects().add(new ColorEffect(Color.WHITE));
            this.font.loadGlyphs();
        }
        catch (FontFormatException | IOException | DataException ex) {
            ex.printStackTrace();
        }
        // scaleFactor starts at the same scale, so widths measured before the first draw are
        // already in GUI units.
        this.scaleFactor = scaler.getScale();
    }
    
    private Font createFont(final String path) throws FontFormatException, IOException {
        try (final InputStream in = this.getClass().getResourceAsStream(path)) {
            // The first argument selects the font format to read from the stream;
            // try-with-resources closes the resource stream once the font is created.
            return Font.createFont(~0x7aef & 0x2821, in);
        }
    }
    
    /**
     * Passes color on as the width threshold of trimStringToWidth.
     */
    public String trimString(final String text, final int color) {
        return this.trimStringToWidth(text, color, (0x317 & 0x880) != 0);
    }
    
    /**
     * Translates to (n, n2), scales uniformly by scaleX and draws at fixed local coordinates, so
     * scaleX = 2 doubles the text about that point; the push/pop keeps the transform from
     * affecting later draws.
     */
    public void drawScaledString(final String s, final int n, final int n2, final int n3, final double scaleX) {
        GL11.glPushMatrix();
        GL11.glTranslated(n, n2, 0.0);
        GL11.glScaled(scaleX, scaleX, scaleX);
        this.drawString(s, 0x40be & 0x1240, 0x2242 & 0x440c, n3);
        GL11.glPopMatrix();
    }
    
    public int drawString(final String s, final float x, final float y, final int color) {
        return this.renderString(s, x, y, color, (0x1900 & ~0x5bda) != 0);
    }
    
    public int drawString(final String s, final int x, final int y, final int color) {
        return this.renderString(s, (float)x, (float)y, color, (0x1264 & ~0x7eed) != 0);
    }
    
    /**
     * Clears the whole cache once it holds more than a fixed number of entries, then measures on
     * the Layer and divides by scaleFactor; a cached value keeps the scaleFactor that was in force
     * when it was stored.
     */
    public float getStringWidth(final String s) {
        if (this.widthCache.size() > (0x2be8 & 0x3e9)) {
            this.widthCache.clear();
        }
        return this.widthCache.computeIfAbsent(s, t -> this.font.getWidth(s) / this.scaleFactor).floatValue();
    }
    
    private Font loadFont(final String path) throws FontFormatException, IOException {
        return this.createFont(path);
    }
    
    /**
     * Returns early for null text before touching any GL state.
     */
    public int renderString(final String s, float n, float n2, int n3, final boolean b) {
        if (s == null) {
            return 0x801 & 0x3610;
        }
        // Uses the shared ResolutionScaler when the service container exists and builds a fresh
        // one otherwise, so drawing also works before services are set up.
        final ResolutionScaler resolutionScaler = (this.client.serviceContainer == null) ? new ResolutionScaler(this.client) : this.client.serviceContainer.getResolutionScaler();
        if (resolutionScaler.getScale() != this.guiScale) {
            // the GUI scale changed, so the font is rebuilt at the new size
            this.guiScale = resolutionScaler.getScale();
            try {
                (this.font = new Layer(this.loadFont(this.fontPath).deriveFont(this.baseSize * this.guiScale / 2.0F))).addDefaultGlyphs();
                this.font.getEffects().add(new ColorEffect(Color.WHITE));
                this.font.loadGlyphs();
            }
            catch (FontFormatException | IOException | DataException ex) {
                ex.printStackTrace();
            }
        }
        if (b) {
            // darkened colour for the shadow pass, alpha kept
            n3 = ((n3 & (0xf0fcfdfc & 0xfdfefc)) >> (0x448a & ~0x77f9)) | (n3 & (~0x7fdeb7 & ~0xf82fd9));
        }
        // Everything below is drawn in font pixels: the matrix is scaled by 1/scaleFactor and the
        // start point multiplied by it, so at scale 2 a GUI x of 10 becomes 20 and lands back on
        // 10 on screen.
        this.scaleFactor = resolutionScaler.getScale();
        GL11.glPushMatrix();
        GlStateManager.scale(1.0f / this.scaleFactor, 1.0f / this.scaleFactor, 1.0f / this.scaleFactor);
        n *= this.scaleFactor;
        n2 *= this.scaleFactor;
        final float n4 = n;
        // Splits the packed colour into four channels, divides each by a constant and sets them as
        // the GL colour; each drawn piece also carries its colour in a TextColorCode.
        GlStateManager.color(((n3 >> (0x3e51 & ~0x3fe9)) & (0x48ff & ~0x6b00)) / (75.0F * 3.4F), ((n3 >> (~0x3ea6 & 0xaa8)) & (0x2ff & 0x20ff)) / (243.91306F * 1.0454545F), (n3 & (0x1ff & 0x48ff)) / (3.3F * 77.27273F), ((n3 >> (0x39 & 0x485e)) & (0x14ff & 0x22ff)) / (2040.0F * 0.125F));
        // Colour of the current run; a colour code replaces it and the reset code restores the
        // caller's n3.
        int n5 = n3;
        final char[] charArray = s.toCharArray();
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        // Blending is on and alpha testing off so glyph edges blend smoothly; the two-argument
        // call sets the blend factors again after the four-argument one.
        GlStateManager.blendFunc(0x238b & 0x1b02, 0x4f53 & 0x327, 0x105 & ~0x7ae, ~0x7bbf & 0x4012);
        GlStateManager.blendFunc(0x1783 & 0x4322, ~0x6cf8 & 0xf4b);
        final String[] split;
        // The text is cut at colour codes first and each piece is then cut by two more separators;
        // n6 walks the original char array in step, so the character that ended each piece can be
        // inspected.
        final String[] array = split = TextRenderer.COLOR_CODE_PATTERN.split(s);
        // position in the original text, used to find line breaks and colour codes
        int n6 = 0x1a0 & 0x2c56;
        for (int length = array.length, i = 0x2c80 & 0x1017; i < length; ++i) {
            final String[] split2 = split[i].split(StringTableQ.strings[~0x4591 & ~0x2191 & (0x40fe & 0x10fe)]);
            for (int length2 = split2.length, j = 0x80a & 0x12a0; j < length2; ++j) {
                final String s2 = split2[j];
                final String[] split3 = s2.split(StringTable.strings[~0x7810 & 0x7fff & (0x3af7 & 0x52f7)]);
                for (int length3 = split3.length, k = 0x120 & 0x10; k < length3; ++k) {
                    final String s3 = split3[k];
                    this.font.drawString(n, n2, s3, new TextColorCode(n5));
                    // Advances the pen by the piece's width in font pixels.
                    n += (float)this.font.getWidth(s3);
                    n6 += s3.length();
                    // If the piece was followed by the innermost separator, x returns to the line
                    // start and n6 skips that character; y is not moved here.
                    if (n6 < charArray.length && charArray[n6] == (0x82d & 0x761d)) {
                        n = n4;
                        ++n6;
                    }
                }
                // This separator starts a new line: x resets and y moves down by twice the
                // half-height from getFontHeight, which is the full Layer height.
                if (n6 < charArray.length && charArray[n6] == (0x242a & 0x20a)) {
                    n = n4;
                    n2 += this.getFontHeight(s2) * 2.0f;
                    ++n6;
                }
            }
            // After a colour segment, a prefix character is followed by a code character: its
            // index in the code string picks a COLOR_CODES entry, one other character restores the
            // caller's colour, and both characters are skipped.
            if (n6 < charArray.length && charArray[n6] == (0x42af & ~0x7748)) {
                final char char1 = charArray[n6 + (0x2b1 & 0x6541)];
                final int index = StringTableQ.strings[0x6f7 & 0xfaf & (0x53bf & 0x53b7)].indexOf(char1);
                if (index < 0) {
                    if (char1 == (0x657a & ~0x758d)) {
                        n5 = n3;
                    }
                }
                else {
                    n5 = TextRenderer.COLOR_CODES[index];
                }
                n6 += 2;
            }
        }
        // Resets the GL colour to white and unbinds the texture so later draws are not tinted or
        // textured by this call.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.bindTexture(0x40c & ~0x565d);
        GlStateManager.popMatrix();
        // Returns the final pen x, truncated to an int.
        return (int)n;
    }
    
    public void drawStringShadow(final String s, final float x, final float y, final int color) {
        // Draws the colour-stripped text slightly offset as a shadow, then the coloured text at x,
        // y, both centred and both given the same colour argument.
        this.drawCenteredString(ChatColor.stripColor(s), x + 0.11818182F * 4.230769F, y + 0.41666666F * 1.2F, color);
        this.drawCenteredString(s, x, y, color);
    }
    
    public Layer getFont() {
        return this.font;
    }
    
    /**
     * Counts visible width up to threshold, walking forward, or backward from the end when b is
     * set, prepending so the kept tail stays in order. A character with negative width is treated
     * as a code prefix: the next character is not measured but can switch bold on or off, and
     * while bold is on each measured character costs one extra unit. A character that would push
     * the total past threshold is not kept, so the result is at most threshold wide, counting
     * widths as truncated ints.
     */
    public String trimStringToWidth(final String s, final int threshold, final boolean b) {
        final StringBuilder sb = new StringBuilder();
        int n = 0x1106 & 0x6250;
        final int n2 = b ? (s.length() - (0x401 & 0x86f)) : (0x210 & ~0x4ff7);
        final int n3 = b ? (~0 & ~0) : (0x4005 & ~0x692e);
        // set after a colour code prefix, so the next char is read as a code
        int n4 = ~0x79b7 & 0x6014;
        int bold = 6 & 0x7580;
        for (int n5 = n2; n5 >= 0 && n5 < s.length() && n < threshold; n5 += n3) {
            final char char1 = s.charAt(n5);
            final float charWidth = this.getCharWidth(char1);
            if (n4 != 0) {
                n4 = ~0x79bb & 0x31b0;
                if (char1 != (0x107c & 0x2c6e) && char1 != (0xcc & ~0x3fa3)) {
                    if (char1 == (~0x4b04 & 0x4872) || char1 == (0x53 & 0x5a)) {
                        bold = ~0x47b5 & 0x280;
                    }
                }
                else {
                    bold = 0x1001 & ~0x7d5e;
                }
            }
            else if (charWidth < 0.0f) {
                n4 = 0x91 & 0xd29;
            }
            else {
                n += (int)charWidth;
                if (bold != 0) {
                    ++n;
                }
            }
            if (n > threshold) {
                break;
            }
            if (b) {
                sb.insert(0x6009 & 0x14, char1);
            }
            else {
                sb.append(char1);
            }
        }
        return sb.toString();
    }
    
    /**
     * Greedy word wrap: words from splitting s join the current line until adding the next would
     * make it reach width n, then the line is emitted and a new one started. Every word is
     * followed by a separator, so lines keep a trailing one; a single word wider than n still gets
     * its own line, and if the first word is that wide an empty line is emitted first.
     */
    public List<String> wrapText(final String s, final int n) {
        final List<String> list = new ArrayList<String>();
        final String[] split;
        final String[] array = split = s.split(StringTableQ.strings[~0x6580 & 0x1c7e & (0x45f & ~0x6a84)]);
        StringBuilder truncated = new StringBuilder();
        for (int length = array.length, i = 0x2aa2 & 8; i < length; ++i) {
            final String s2 = split[i];
            if (this.getStringWidth(truncated + StringTableQ.strings[~0x5fa5 & 0xada & (~0x4900 & ~0x5300)] + s2) >= n) {
                list.add(truncated.toString());
                truncated = new StringBuilder();
            }
            truncated.append(s2).append(StringTableQ.strings[~0x6121 & 0xeff & (~0x3685 & ~0x7a84)]);
        }
        list.add(truncated.toString());
        return list;
    }
    
    public int renderString(final String s, final int n, final int n2, final int n3, final boolean b) {
        return this.renderString(s, (float)n, (float)n2, n3, b);
    }
    
    /**
     * Half the Layer height for the text; renderString doubles it back when advancing to a new
     * line.
     */
    public float getFontHeight(final String s) {
        return this.font.getHeight(s) / 2.0F;
    }
    
    /**
     * Measures a single character on the Layer and converts it to GUI units; unlike getStringWidth
     * it is not cached.
     */
    public float getCharWidth(final char c) {
        return this.font.getWidth(String.valueOf(c)) / this.scaleFactor;
    }
    
    static {
        // Colour palette for codes: entry i is used when the code character sits at position i of
        // the code-character string that renderString searches.
        COLOR_CODE_PATTERN = Pattern.compile(StringTable.strings[0x13ed & 0x56e9 & (~0x6516 & ~0x1d06)]);
        final int[] codes = new int[~0x57cf & 0x111];
        codes[~0x737b & 0x5108] = 0x2204 & 0x42a;
        codes[0x21f5 & ~0x27fe] = ~0x6a15 & 0x68aa;
        codes[0x2042 & 0x4936] = 0x824ab22 & 0x6142ba08;
        codes[0x5003 & 0x68b] = 0x4409abae & 0x8294baab;
        codes[0x9c4 & ~0x3fd9] = 0x14ab50b8 & 0xa0fe0a43;
        codes[0x265 & ~0x6ff8] = 0x62aa8aaa & 0x85fa00aa;
        codes[0x2806 & 0x476] = 0x80ffaa2b & 0x14ffaa44;
        codes[~0x6bc8 & 0x4087] = 0x30aaeaba & 0xeeabaae;
        codes[0x6baa & 9] = 0x80d55555 & 0x425dd755;
        codes[~0x3eb2 & 0x120b] = 0x8c55d5ff & 0x225757ff;
        codes[0x4aa & 0x80a] = 0x57ffd5 & 0x405dff57;
        codes[~0x6de4 & 0x20ab] = 0x4455ffff & 0x805dffff;
        codes[~0x7ed2 & 0x2c5e] = 0x28ff5555 & 0x10ffdf7f;
        codes[0x244f & 0x408d] = 0xaff75ff & 0x25ff5fff;
        codes[0x148e & ~0x5fb0] = 0xffff57 & 0x3ffff75;
        codes[0x614f & ~0x6360] = 0x2cffffff & 0x80ffffff;
        COLOR_CODES = codes;
    }
}
