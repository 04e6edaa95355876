/*
 * Draws and measures text in the bitmap font. drawString clears styles and calls renderString,
 * which sets the base colour and cursor and hands the text to renderStringAtPos. That method walks
 * the text glyph by glyph, applies section-sign codes and moves posX by each glyph's advance. The
 * constructor fills the width tables, and every reload fills them again; getStringWidth,
 * trimStringToWidth and sizeStringToWidth all measure through getCharWidth. wrapText builds on
 * sizeStringToWidth and getLastColorCodes to break text into lines. Cursor, colour and style live
 * in fields shared by these calls.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.text.Bidi;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

/**
 * The game's bitmap font. Characters 0 to 255 come from a 16 by 16 grid texture whose glyph widths
 * are measured from its pixels; every other character comes from a 256-character page texture with
 * the widths in a table of one byte per character (high nibble first column, low nibble last).
 * A section sign followed by a code changes the colour (0-9, a-f) or style (k obfuscated, l bold,
 * m strikethrough, n underline, o italic, r reset) of the text after it.
 */
public class FontRenderer implements ReloadListener {
    /**
     * A code's meaning is its index in this string: 0 to 15 pick colorCode entries, 16 to 20 turn
     * on the random, bold, strikethrough, underline and italic styles, and any higher index
     * resets.
     */
    private static final String COLOR_CODES = StringTableQ.strings[0x2a5];
    private static final ResourceLocation GLYPH_SIZES = new ResourceLocation(MessageKeys.strings[0x195]);
    /**
     * Page textures indexed by character / 256, each created on first use by getUnicodePage.
     */
    private final ResourceLocation[] unicodePages = new ResourceLocation[256];
    /**
     * Advance in pixels for each grid glyph, as measured by readFontTexture.
     */
    private final int[] charWidth = new int[256];
    /**
     * One byte per char value: the high nibble is the glyph's first texture column in its 16 px
     * cell and the low nibble its last; 0 means no glyph, which is drawn and measured as width 0.
     */
    private final byte[] glyphWidth = new byte[65536];
    // the 16 text colours and, from 16 on, their darker shadow colours
    private final int[] colorCode = new int[32];
    private final ResourceLocation locationFontTexture;
    private final TextureManager textureManager;
    /**
     * Wrapped lines are this far apart, and underline and strikethrough are placed from it.
     */
    public int fontHeight = 9;
    /**
     * Supplies the substitute glyphs for the random style.
     */
    public Random fontRandom = new Random();
    /**
     * While false nothing is drawn; the width of the text is still returned.
     */
    public boolean enabled = true;
    /**
     * Drawing cursor: renderString sets it, and each glyph moves posX right by its advance.
     */
    private float posX;
    private float posY;
    /**
     * When set, every character except space is drawn from the page textures, including those
     * below 256.
     */
    private boolean unicodeFlag;
    /**
     * When set, renderString and drawSplitString reorder text with bidiReorder.
     */
    private boolean bidiFlag;
    /**
     * Colour of the whole string, set by renderString; a reset code returns to it.
     */
    private float red;
    private float green;
    private float blue;
    private float alpha;
    private int textColor;
    /**
     * Style flags are set by codes in renderStringAtPos and cleared by resetStyles, which runs on
     * any colour code and on a reset code.
     */
    private boolean randomStyle;
    private boolean boldStyle;
    private boolean italicStyle;
    private boolean underlineStyle;
    private boolean strikethroughStyle;

    public FontRenderer(OptionsStore settings, ResourceLocation location, TextureManager textureManager, boolean unicode) {
        this.locationFontTexture = location;
        this.textureManager = textureManager;
        this.unicodeFlag = unicode;
        // Index bits: bit 0 is blue, bit 1 green, bit 2 red, bit 3 adds 85 to every channel, and
        // bit 4 selects the shadow copy.
        for (int i = 0; i < 32; ++i) {
            int dark = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + dark;
            int g = (i >> 1 & 1) * 170 + dark;
            int b = (i & 1) * 170 + dark;
            // colour 6 is gold rather than dark yellow
            if (i == 6) {
                r += 85;
            }
            // Shadow colours are a quarter as bright, rounded down.
            if (i >= 16) {
                r /= 4;
                g /= 4;
                b /= 4;
            }
            // Example: i = 15 gives 170 + 85 = 255 in each channel, so 0xFFFFFF; i = 6 gives red
            // 255, green 170 and blue 0, so 0xFFAA00; its shadow i = 22 becomes 63, 42, 0.
            this.colorCode[i] = (r & 255) << 16 | (g & 255) << 8 | b & 255;
        }
        // widths stand at their defaults until the first resource reload reads the textures
        this.readFontTexture(null);
        this.readGlyphSizes(null);
    }

    @Override
    public void reload(ResourceManager resourceManager) {
        // Re-reads both width tables; page texture locations that were already built stay cached.
        this.readFontTexture(resourceManager);
        this.readGlyphSizes(resourceManager);
    }

    /**
     * Measures each cell of the grid texture: a glyph is as wide as its last column holding a
     * visible pixel, plus one for spacing. Without the texture every glyph is 6 wide.
     */
    private void readFontTexture(ResourceManager resourceManager) {
        BufferedImage image = null;
        // Try-with-resources accepts a null resource and skips closing it, so a null manager
        // leaves image null, as does any failure to open or decode.
        try (InputStream in = resourceManager == null ? null : resourceManager.getResource(this.locationFontTexture).getInputStream()) {
            image = in == null ? null : ImageIO.read(in);
        } catch (Exception e) {
            image = null;
        }
        // Defaults are set first, so a missing texture leaves every glyph 6 wide.
        for (int c = 0; c < 256; ++c) {
            this.charWidth[c] = 6;
        }
        if (image != null) {
            // Cell size in texture pixels; a texture 128 px wide gives 8.
            int cell = image.getWidth() / 16;
            for (int c = 0; c < 256; ++c) {
                int column = c % 16;
                int row = c / 16;
                int last = cell - 1;
                // Scans columns from the right and stops at the first one that has a pixel with
                // nonzero alpha; an empty cell ends with last = -1.
                for (; last >= 0; --last) {
                    boolean visible = false;
                    for (int y = 0; y < cell && !visible; ++y) {
                        visible = (image.getRGB(column * cell + last, row * cell + y) >>> 24) != 0;
                    }
                    if (visible) {
                        break;
                    }
                }
                // Scales the column count to an 8 px cell, rounds it and adds one for spacing.
                // Example: cell 16 and last 9 give 10 * 0.5 = 5, and 5.5 truncates to 5, so the
                // width is 6; an empty cell gives 1.
                this.charWidth[c] = (int) (0.5D + (last + 1) * (8.0F / cell)) + 1;
            }
        }
        // Space is fixed at 4, whatever its cell measured.
        this.charWidth[' '] = 4;
    }

    private void readGlyphSizes(ResourceManager resourceManager) {
        boolean read = false;
        if (resourceManager != null) {
            try (InputStream in = resourceManager.getResource(GLYPH_SIZES).getInputStream()) {
                int offset = 0;
                int count;
                // InputStream.read may return fewer bytes than asked for, so this loops until the
                // table is full or the stream ends; entries past the end of a short file keep the
                // values they held before.
                while (offset < this.glyphWidth.length && (count = in.read(this.glyphWidth, offset, this.glyphWidth.length - offset)) > 0) {
                    offset += count;
                }
                read = true;
            } catch (Exception e) {
                // A failure partway through counts as unread, so the whole table is reset below.
                read = false;
            }
        }
        if (!read) {
            // every page glyph spans its whole 16 px cell
            for (int i = 0; i < this.glyphWidth.length; ++i) {
                // 0x0F is start 0 and end 15: a glyph 16 columns wide with an advance of 9.
                this.glyphWidth[i] = 0x0F;
            }
        }
    }

    /**
     * Draws one glyph at the cursor and returns how far the cursor should move; a space draws
     * nothing.
     */
    private float renderChar(char ch, boolean italic) {
        if (ch == ' ') {
            return 4.0F;
        }
        if (ch < 256 && !this.unicodeFlag) {
            return this.renderDefaultChar(ch, italic);
        }
        return this.renderUnicodeChar(ch, italic);
    }

    private float renderDefaultChar(int ch, boolean italic) {
        // Places the cell in a grid of 128 units, 8 per cell, and divides by 128 below, so the
        // coordinates span the texture whatever its pixel size.
        float u = ch % 16 * 8;
        float v = ch / 16 * 8;
        // In italic the top edge moves one pixel right and the bottom edge one pixel left.
        float slant = italic ? 1.0F : 0.0F;
        this.textureManager.bindTexture(this.locationFontTexture);
        // The quad is width - 1 wide, which leaves the last column of the advance as spacing; the
        // small insets of 0.01 and 7.99 keep sampling inside this cell.
        float width = this.charWidth[ch] - 0.01F;
        // The four strip vertices make one quad: top left, bottom left, top right, bottom right.
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glTexCoord2f(u / 128.0F, v / 128.0F);
        GL11.glVertex3f(this.posX + slant, this.posY, 0.0F);
        GL11.glTexCoord2f(u / 128.0F, (v + 7.99F) / 128.0F);
        GL11.glVertex3f(this.posX - slant, this.posY + 7.99F, 0.0F);
        GL11.glTexCoord2f((u + width - 1.0F) / 128.0F, v / 128.0F);
        GL11.glVertex3f(this.posX + width - 1.0F + slant, this.posY, 0.0F);
        GL11.glTexCoord2f((u + width - 1.0F) / 128.0F, (v + 7.99F) / 128.0F);
        GL11.glVertex3f(this.posX + width - 1.0F - slant, this.posY + 7.99F, 0.0F);
        GL11.glEnd();
        return this.charWidth[ch];
    }

    /**
     * Builds each page location once by formatting its number into a path pattern, then reuses it.
     */
    private ResourceLocation getUnicodePage(int page) {
        if (this.unicodePages[page] == null) {
            this.unicodePages[page] = new ResourceLocation(String.format(LabelStrings.strings[0x161], page));
        }
        return this.unicodePages[page];
    }

    /**
     * Page glyphs are drawn at half size, so a 16 px cell is 8 px on screen.
     */
    private float renderUnicodeChar(char ch, boolean italic) {
        if (this.glyphWidth[ch] == 0) {
            return 0.0F;
        }
        this.textureManager.bindTexture(this.getUnicodePage(ch / 256));
        // Example: the byte 0x2C gives start 2 and end 13, so 11 texture columns are drawn 5.5
        // wide and the advance is 11 / 2 + 1 = 6.5.
        int start = this.glyphWidth[ch] >>> 4;
        int end = (this.glyphWidth[ch] & 15) + 1;
        // u and v place the cell in the 256 px page, 16 cells per row, and u starts at the glyph's
        // first column.
        float u = (ch % 16 * 16) + start;
        float v = ((ch & 255) / 16 * 16);
        float width = end - start - 0.02F;
        float slant = italic ? 1.0F : 0.0F;
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glTexCoord2f(u / 256.0F, v / 256.0F);
        GL11.glVertex3f(this.posX + slant, this.posY, 0.0F);
        GL11.glTexCoord2f(u / 256.0F, (v + 15.98F) / 256.0F);
        GL11.glVertex3f(this.posX - slant, this.posY + 7.99F, 0.0F);
        GL11.glTexCoord2f((u + width) / 256.0F, v / 256.0F);
        GL11.glVertex3f(this.posX + width / 2.0F + slant, this.posY, 0.0F);
        GL11.glTexCoord2f((u + width) / 256.0F, (v + 15.98F) / 256.0F);
        GL11.glVertex3f(this.posX + width / 2.0F - slant, this.posY + 7.99F, 0.0F);
        GL11.glEnd();
        return (end - start) / 2.0F + 1.0F;
    }

    public int drawStringWithShadow(String text, float x, float y, int color) {
        return this.drawString(text, x, y, color, true);
    }

    public int drawString(String text, int x, int y, int color) {
        return this.drawString(text, (float) x, (float) y, color, false);
    }

    /**
     * With shadow the text is drawn first a pixel down and right in a quarter of its brightness.
     * Returns the x where the text ends.
     */
    public int drawString(String text, float x, float y, int color, boolean shadow) {
        GlStateManager.enableAlpha();
        // Styles are cleared before the first pass so that codes left from earlier text do not
        // carry in.
        this.resetStyles();
        int end;
        if (shadow) {
            end = this.renderString(text, x + 1.0F, y + 1.0F, color, true);
            // The main pass comes after the shadow so it lands on top; the larger end x is
            // returned.
            end = Math.max(end, this.renderString(text, x, y, color, false));
        } else {
            end = this.renderString(text, x, y, color, false);
        }
        return end;
    }

    /**
     * Right-to-left text is put in display order first.
     */
    private String bidiReorder(String text) {
        try {
            // With this default the base direction is right to left unless the text has a strong
            // left-to-right character.
            Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT);
            // Text that is wholly left to right comes back unchanged.
            if (!bidi.isMixed() && !bidi.isRightToLeft()) {
                return text;
            }
            int runs = bidi.getRunCount();
            byte[] levels = new byte[runs];
            String[] pieces = new String[runs];
            for (int i = 0; i < runs; ++i) {
                levels[i] = (byte) bidi.getRunLevel(i);
                String piece = text.substring(bidi.getRunStart(i), bidi.getRunLimit(i));
                // Odd levels run right to left, so each such run is reversed into display order;
                // reorderVisually then puts the runs themselves in display order.
                pieces[i] = (levels[i] & 1) != 0 ? new StringBuilder(piece).reverse().toString() : piece;
            }
            Bidi.reorderVisually(levels, 0, pieces, 0, runs);
            StringBuilder out = new StringBuilder();
            for (String piece : pieces) {
                out.append(piece);
            }
            return out.toString();
        } catch (IllegalArgumentException e) {
            // Text that Bidi rejects comes back as it was.
            return text;
        }
    }

    /**
     * Clears the styles only; the colour is set elsewhere.
     */
    private void resetStyles() {
        this.randomStyle = false;
        this.boldStyle = false;
        this.italicStyle = false;
        this.underlineStyle = false;
        this.strikethroughStyle = false;
    }

    private void renderStringAtPos(String text, boolean shadow) {
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            // A section sign with a character after it is a code and is not drawn; a section sign
            // at the very end falls through and is drawn as a glyph.
            if (ch == '\u00a7' && i + 1 < text.length()) {
                int code = COLOR_CODES.indexOf(Character.toLowerCase(text.charAt(i + 1)));
                if (code < 16) {
                    // a colour ends every style
                    this.resetStyles();
                    // A character missing from the code string has index -1, which lands here and
                    // is treated as colour 15.
                    if (code < 0) {
                        code = 15;
                    }
                    if (shadow) {
                        // The shadow pass uses the dark copy, 16 entries further on.
                        code += 16;
                    }
                    this.textColor = this.colorCode[code];
                    // Alpha stays that of the whole string.
                    GlStateManager.color((this.textColor >> 16) / 255.0F, (this.textColor >> 8 & 255) / 255.0F, (this.textColor & 255) / 255.0F, this.alpha);
                } else if (code == 16) {
                    this.randomStyle = true;
                } else if (code == 17) {
                    this.boldStyle = true;
                } else if (code == 18) {
                    this.strikethroughStyle = true;
                } else if (code == 19) {
                    this.underlineStyle = true;
                } else if (code == 20) {
                    this.italicStyle = true;
                } else {
                    this.resetStyles();
                    // Back to the string's own colour, set in renderString.
                    GlStateManager.color(this.red, this.green, this.blue, this.alpha);
                }
                // Skips the code character as well.
                ++i;
                continue;
            }
            if (this.randomStyle && ch < 256) {
                // any other glyph of the same width, picked afresh every frame
                int width = this.getCharWidth(ch);
                char other;
                do {
                    // Candidates are chars 33 to 126, drawn until one has the same width, so the
                    // line keeps its length.
                    other = (char) (33 + this.fontRandom.nextInt(94));
                } while (this.getCharWidth(other) != width);
                ch = other;
            }
            // Page glyphs, and every glyph in unicode mode, are drawn at half scale, so their
            // shadow and bold offsets are half a pixel.
            boolean small = ch != ' ' && (ch >= 256 || this.unicodeFlag);
            float shift = small ? 0.5F : 1.0F;
            // renderString already moved the shadow pass one pixel down and right; this pulls
            // small glyphs back by half, leaving a half-pixel shadow.
            if (shadow && small) {
                this.posX -= shift;
                this.posY -= shift;
            }
            float advance = this.renderChar(ch, this.italicStyle);
            if (shadow && small) {
                this.posX += shift;
                this.posY += shift;
            }
            // Bold draws the glyph a second time, shifted right, and widens the advance by one.
            if (this.boldStyle) {
                this.posX += shift;
                if (shadow && small) {
                    this.posX -= shift;
                    this.posY -= shift;
                }
                this.renderChar(ch, this.italicStyle);
                this.posX -= shift;
                if (shadow && small) {
                    this.posX += shift;
                    this.posY += shift;
                }
                ++advance;
            }
            if (this.strikethroughStyle) {
                // A bar one pixel high across the middle of the line, as wide as the advance.
                this.drawLine(this.posX, this.posY + this.fontHeight / 2.0F, this.posX + advance, this.posY + this.fontHeight / 2.0F - 1.0F);
            }
            if (this.underlineStyle) {
                // A bar one pixel high along the bottom of the line, starting one pixel left of
                // the glyph.
                this.drawLine(this.posX - 1.0F, this.posY + this.fontHeight, this.posX + advance, this.posY + this.fontHeight - 1.0F);
            }
            this.posX += advance;
        }
    }

    private void drawLine(float x1, float y1, float x2, float y2) {
        // Texturing is off while the quad is drawn so it fills with the current colour, then it is
        // turned back on for the next glyph.
        GlStateManager.disableTexture2D();
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex3f(x1, y1, 0.0F);
        GL11.glVertex3f(x2, y1, 0.0F);
        GL11.glVertex3f(x2, y2, 0.0F);
        GL11.glVertex3f(x1, y2, 0.0F);
        GL11.glEnd();
        GlStateManager.enableTexture2D();
    }

    /**
     * Sets the colour and cursor for one pass and draws it; returns the cursor x at the end,
     * truncated to an int.
     */
    private int renderString(String text, float x, float y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        if (this.bidiFlag) {
            text = this.bidiReorder(text);
        }
        // a colour without alpha is drawn opaque
        if ((color & 0xFC000000) == 0) {
            // Alpha below 4 counts as none: 0x00FF0000 and 0x03FF0000 both become 0xFFFF0000.
            color |= 0xFF000000;
        }
        if (shadow) {
            // Quarters each channel and keeps alpha; masking the two low bits first stops one
            // channel's bits from falling into the next. Example: 0xFFFFFFFF becomes 0xFF3F3F3F.
            color = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
        }
        this.red = (color >> 16 & 255) / 255.0F;
        this.green = (color >> 8 & 255) / 255.0F;
        this.blue = (color & 255) / 255.0F;
        this.alpha = (color >> 24 & 255) / 255.0F;
        this.posX = x;
        this.posY = y;
        if (this.enabled) {
            GlStateManager.color(this.red, this.green, this.blue, this.alpha);
            this.renderStringAtPos(text, shadow);
        } else {
            // When disabled only the cursor moves, by the measured width, so the caller still gets
            // an end x.
            this.posX += this.getStringWidth(text);
        }
        return (int) this.posX;
    }

    /**
     * The width in pixels; formatting codes take no room and bold adds one per character.
     */
    public int getStringWidth(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            int charWidth = this.getCharWidth(ch);
            // Only the section sign measures below zero; when a character follows it, that
            // character is read as a code and neither takes any width.
            if (charWidth < 0 && i < text.length() - 1) {
                ++i;
                char code = Character.toLowerCase(text.charAt(i));
                // As in renderStringAtPos, bold stays on from l until a reset or colour code;
                // other style codes leave it as it is.
                if (code == 'l') {
                    bold = true;
                } else if (code == 'r' || COLOR_CODES.indexOf(code) >= 0 && COLOR_CODES.indexOf(code) < 16) {
                    bold = false;
                }
                charWidth = 0;
            }
            width += charWidth;
            // Bold adds a pixel only to glyphs that take room. Example: a section sign, l and then
            // two 6 px glyphs measure 0 + 7 + 7 = 14.
            if (bold && charWidth > 0) {
                ++width;
            }
        }
        return width;
    }

    /**
     * The section sign measures -1, as it starts a formatting code.
     */
    public int getCharWidth(char ch) {
        if (ch == '\u00a7') {
            return -1;
        }
        if (ch == ' ') {
            return 4;
        }
        // In unicode mode even chars below 256 use the page widths.
        if (ch < 256 && !this.unicodeFlag) {
            return this.charWidth[ch];
        }
        if (this.glyphWidth[ch] != 0) {
            int start = this.glyphWidth[ch] >>> 4;
            int end = (this.glyphWidth[ch] & 15) + 1;
            // Integer halving drops the half pixel: start 2 and end 13 give 11 / 2 + 1 = 6.
            return (end - start) / 2 + 1;
        }
        return 0;
    }

    public String trimStringToWidth(String text, int width) {
        return this.trimStringToWidth(text, width, false);
    }

    /**
     * The longest start of the text (or end, when reverse) that fits in width.
     */
    public String trimStringToWidth(String text, int width, boolean reverse) {
        StringBuilder out = new StringBuilder();
        int total = 0;
        // In reverse the walk starts at the last character and builds the result from the front.
        int start = reverse ? text.length() - 1 : 0;
        int step = reverse ? -1 : 1;
        boolean code = false;
        boolean bold = false;
        // The loop stops once total reaches width, and the break below drops any character that
        // takes total past it. Example: width 10 with two 6 px glyphs keeps only the first, since
        // 12 > 10.
        for (int i = start; i >= 0 && i < text.length() && total < width; i += step) {
            char ch = text.charAt(i);
            int charWidth = this.getCharWidth(ch);
            // The character after a section sign is a code: it sets or clears bold and takes no
            // width, but it is kept in the result.
            if (code) {
                code = false;
                char lower = Character.toLowerCase(ch);
                if (lower == 'l') {
                    bold = true;
                } else if (lower == 'r' || COLOR_CODES.indexOf(lower) >= 0 && COLOR_CODES.indexOf(lower) < 16) {
                    bold = false;
                }
            } else if (charWidth < 0) {
                code = true;
            } else {
                total += charWidth;
                if (bold) {
                    ++total;
                }
            }
            if (total > width) {
                break;
            }
            if (reverse) {
                out.insert(0, ch);
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * The formatting codes in effect at the end of the text, to carry on to the next line.
     */
    public static String getLastColorCodes(String text) {
        StringBuilder format = new StringBuilder();
        int index = -1;
        while ((index = text.indexOf('\u00a7', index + 1)) != -1) {
            // A section sign as the last character has no code and is ignored.
            if (index < text.length() - 1) {
                char code = Character.toLowerCase(text.charAt(index + 1));
                int kind = COLOR_CODES.indexOf(code);
                // A colour or reset replaces everything collected so far, and style codes add on.
                // Example: codes c, l and then e leave only the section sign with e.
                if (kind >= 0 && kind < 16 || code == 'r') {
                    format.setLength(0);
                    format.append('\u00a7').append(code);
                } else if (kind >= 16) {
                    format.append('\u00a7').append(code);
                }
            }
        }
        return format.toString();
    }

    /**
     * How many characters of the text fit in width, ending at a space where one is found.
     */
    private int sizeStringToWidth(String text, int width) {
        int length = text.length();
        int total = 0;
        int i = 0;
        int lastSpace = -1;
        boolean bold = false;
        for (; i < length; ++i) {
            char ch = text.charAt(i);
            // A newline ends the line: i steps back here and forward again below, so the result is
            // the newline's index and the newline is not part of the line.
            if (ch == '\n') {
                --i;
            } else if (ch == '\u00a7') {
                if (i < length - 1) {
                    ++i;
                    char code = Character.toLowerCase(text.charAt(i));
                    if (code == 'l') {
                        bold = true;
                    } else if (code == 'r' || COLOR_CODES.indexOf(code) >= 0 && COLOR_CODES.indexOf(code) < 16) {
                        bold = false;
                    }
                }
            } else {
                if (ch == ' ') {
                    lastSpace = i;
                }
                total += this.getCharWidth(ch);
                if (bold) {
                    ++total;
                }
            }
            if (ch == '\n') {
                ++i;
                lastSpace = i;
                break;
            }
            // i is left at the character that overflowed.
            if (total > width) {
                break;
            }
        }
        // After an overflow, the line ends at the last space before that character if there is
        // one, and otherwise mid-word. Example: a, b, space and c at 6 px each with width 17
        // overflow at c (22), and the space at index 2 gives the line ab.
        return i != length && lastSpace != -1 && lastSpace < i ? lastSpace : i;
    }

    /**
     * Breaks the text into lines no wider than width, at spaces and newlines where it can; each
     * line starts with the formatting still in effect.
     */
    public List<String> wrapText(String text, int width) {
        List<String> lines = Lists.newArrayList();
        String rest = text;
        while (true) {
            // A leading newline gives an empty line; otherwise at least one character is taken, so
            // a glyph wider than width still makes progress.
            int fit = rest.startsWith("\n") ? 0 : Math.max(1, this.sizeStringToWidth(rest, width));
            // Whatever is left fits, so it is the last line; empty text comes back as one empty
            // line.
            if (rest.length() <= fit) {
                lines.add(rest);
                return lines;
            }
            String line = rest.substring(0, fit);
            char next = rest.charAt(fit);
            // The space or newline at the break is dropped so it does not start the next line.
            boolean skip = next == ' ' || next == '\n';
            lines.add(line);
            // The next line starts with the codes still in force at the end of this one, so
            // colours and styles carry across the wrap.
            rest = getLastColorCodes(line) + rest.substring(fit + (skip ? 1 : 0));
        }
    }

    public int getWordWrappedHeight(String text, int width) {
        // Example: text that wraps to 3 lines is 27 tall at the default height of 9.
        return this.fontHeight * this.wrapText(text, width).size();
    }

    /**
     * Wraps the text to width and draws the lines one under another, without shadow.
     */
    public void drawSplitString(String text, int x, int y, int width, int color) {
        this.resetStyles();
        this.textColor = color;
        // Trailing newlines would only add empty lines at the bottom.
        while (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        for (String line : this.wrapText(text, width)) {
            int lineX = x;
            if (this.bidiFlag) {
                // Right-to-left lines are aligned to the right edge of the box.
                lineX = x + width - this.getStringWidth(this.bidiReorder(line));
            }
            // renderString does not clear styles, so a style still on at the end of one line stays
            // on for the next.
            this.renderString(line, lineX, y, color, false);
            y += this.fontHeight;
        }
    }

    public int getColorCode(char code) {
        // The code is looked up in a string table, and a code that is not found gets colour 15.
        int index = LabelStrings.strings[0x162].indexOf(code);
        return index < 0 ? this.colorCode[15] : this.colorCode[index];
    }

    public void setUnicodeFlag(boolean unicode) {
        // Takes effect from the next draw or measurement.
        this.unicodeFlag = unicode;
    }

    public boolean getUnicodeFlag() {
        return this.unicodeFlag;
    }

    public void setArabicShaping(boolean bidi) {
        // Turns on the reordering in renderString and the right alignment in drawSplitString.
        this.bidiFlag = bidi;
    }

    public boolean isArabicShaping() {
        return this.bidiFlag;
    }
}
