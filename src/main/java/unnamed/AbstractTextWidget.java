/*
 * HUD text element: a subclass supplies the value through getText, and render turns it into a
 * decorated string, measures it and draws it. The background is optional and padded; the border is
 * optional too. The constructor creates all the style settings, and render reads them on each
 * call. getWidth and getHeight2 report the size measured by the most recent render that drew
 * something. In the DragEditorScreen a null text falls back to getTooltipValue, so an element
 * without text still draws there.
 */
package unnamed;

import java.awt.Color;

public abstract class AbstractTextWidget extends AbstractElement
{
    private final Setting textColor;
    protected final Setting textShadow;
    protected Setting suffixText;
    private final Setting backgroundColor;
    private final Setting borderColor;
    private final Setting marginX;
    private final Setting marginY;
    private final Setting borderEnabled;
    private final Setting borderWidth;
    protected final Setting backgroundEnabled;
    private int textWidth;
    private int textHeight;
    // Opening and closing bracket for each bracket mode after the first
    protected static final char[][] glyphTable = { { '[', ']' }, { '(', ')' }, { '<', '>' } };
    
    protected void drawCenteredText(final String text, final float x, final float y, final ColorCycle color, final boolean shadow) {
        // Shifts left by half the text width: text 40 pixels wide at x 100 starts at 80.
        this.drawText(text, x - this.client.fontRenderer.getStringWidth(String.valueOf(text)) / 2.0f, y, color, shadow);
    }
    
    public Object getTooltipValue() {
        return null;
    }
    
    @Override
    public int getWidth() {
        return this.textWidth;
    }
    
    protected void drawText(final String text, final float x, final float y, final ColorCycle color, final boolean shadow) {
        // Reversed mode strips colour codes and draws the text one character at a time. Each
        // character gets its own hue from the clock and its position, so the colours run across
        // the text.
        if (color.isReversed()) {
            float lX = x;
            for (final char c : ChatColor.stripColor(text).toCharArray()) {
                // Length of the hue cycle in ms: a phase offset of 50 gives (100 - 50) * 100 =
                // 5000.
                final float period = (100 - color.getPhaseOffset()) * 100;
                RenderUtils.drawString(String.valueOf(c), lX, y, Color.HSBtoRGB((System.currentTimeMillis() - (long)(lX * (4.9166665F * 2.0338984F) - y * (7.7894735F * 1.2837838F))) % (int)period / period, 5.04F * 0.15873016F, 0.8730159F * 0.91636366F), shadow);
                // Advances by the width of each character.
                lX += this.client.fontRenderer.getStringWidth(String.valueOf(c));
            }
        }
        else {
            RenderUtils.drawString(text, x, y, color.getRgb(), shadow);
        }
    }
    
    public abstract Object getText();
    
    protected void drawBackground(final float centerX, final float centerY) {
        // Centred on centerX horizontally. Vertically, with fontHeight 9, textHeight 19 and render
        // passing centerY = y + 5, the rectangle runs from y + 5 - 9 + 4 = y to y + 5 + 9 + 9 - 4
        // = y + 19, which covers the padded box.
        RenderUtils.drawRect(centerX - this.textWidth / 2, centerY - this.textHeight / 2 + this.client.fontRenderer.fontHeight / 2, centerX + this.textWidth / 2, centerY + this.client.fontRenderer.fontHeight + this.textHeight / 2 - this.client.fontRenderer.fontHeight / 2, this.backgroundColor.getEffectiveInt());
    }
    
    @Override
    public int getHeight2() {
        return this.textHeight;
    }
    
    public String decorateText(final String originalText) {
        final StringBuilder sb = new StringBuilder();
        // Level 0 means no brackets. Levels 1 to 3 pick a row of glyphTable, so with text 12 and
        // level 2 the result is 12 and the display name, joined by a space, inside round brackets.
        final int level = this.suffixText.getInt();
        final boolean bracketed = level != 0;
        if (bracketed) {
            sb.append(AbstractTextWidget.glyphTable[level - 1][0]);
        }
        sb.append(originalText).append(' ').append(this.displayName);
        if (bracketed) {
            sb.append(AbstractTextWidget.glyphTable[level - 1][1]);
        }
        return sb.toString();
    }
    
    public AbstractTextWidget(final String name) {
        this(name, -1);
    }
    
    @Override
    public void render(final float x, final float y) {
        final Object text = this.getText();
        // Nothing is drawn, and the size measured in the last drawn frame stays.
        if (text == null && (!(this.client.currentScreen instanceof DragEditorScreen) || this.getTooltipValue() == null)) {
            return;
        }
        final String decoratedText = this.decorateText(String.valueOf((text == null) ? this.getTooltipValue() : text));
        // Measured afresh on every render, before any padding.
        this.textWidth = this.client.fontRenderer.getStringWidth(decoratedText);
        this.textHeight = this.client.fontRenderer.fontHeight;
        if (this.backgroundEnabled.getBoolean()) {
            // The default margins add 20 to the width and 10 to the height, so fontHeight 9
            // becomes 19.
            this.textWidth += this.marginX.getInt() * 2;
            this.textHeight += this.marginY.getInt() * 2 - 2;
            this.drawBackground(x + this.textWidth / 2.0f, y + this.textHeight / 2.0f - this.client.fontRenderer.fontHeight / 2.0f);
            // The text centre is offset by (fontHeight - 2) / 2, which is 3.5 for fontHeight 9.
            this.drawCenteredText(decoratedText, x + this.textWidth / 2.0f, y + this.textHeight / 2.0f - (this.client.fontRenderer.fontHeight - 2) / 2.0f, this.textColor.getRange(), this.textShadow.getBoolean());
        }
        else {
            // Without a background the text sits 1 pixel in from x and y, and the width grows by
            // that pixel.
            this.textWidth += 1;
            this.drawText(decoratedText, x + 1.0f, y + 1.0f, this.textColor.getRange(), this.textShadow.getBoolean());
        }
        if (this.borderEnabled.getBoolean()) {
            // The border follows the size just measured, padded or not.
            RenderUtils.drawBorder(x, y, x + this.textWidth, y + this.textHeight, this.borderWidth.getFloat(), this.borderColor.getEffectiveInt());
        }
    }
    
    public AbstractTextWidget(final String name, final int buttonId) {
        super(name, buttonId);
        // Created only for its effect on this element
        new Setting(this, StringTableQ.strings[29]);
        this.backgroundEnabled = new Setting(this, StringTable.strings[98]).setBoolean(true);
        this.backgroundColor = new Setting(this, StringTable.strings[99]).setRange(0x4B000000, 0);
        this.marginX = new Setting(this, StringTable2.strings[734]).setNumber(Integer.valueOf(10)).setIntTriple(2, 20, 1);
        this.marginY = new Setting(this, StringTable2.strings[735]).setNumber(Integer.valueOf(6)).setIntTriple(2, 12, 1);
        this.borderEnabled = new Setting(this, StringTable.strings[100]).setBoolean(false);
        this.borderColor = new Setting(this, StringTable.strings[101]).setRange(0xB2000000, 0);
        this.borderWidth = new Setting(this, StringTable.strings[102]).setNumber(Float.valueOf(0.33333334F * 1.5F)).setFloats(1.3F * 0.3846154F, 2.0F, 1.1875F * 0.08421053F);
        this.textShadow = new Setting(this, DialogMessages.strings[193]).setBoolean(false);
        this.textColor = new Setting(this, StringTable.strings[103]).setRange(-1, 0);
        // The four option strings line up with level 0 and the three glyphTable rows that
        // decorateText uses.
        this.suffixText = new Setting(this, StringTable2.strings[736]).setNumber(Integer.valueOf(0)).setStrings(new String[] { DialogMessages.strings[661], StringTable2.strings[737], StringTable2.strings[738], StringTable2.strings[739] });
    }
}
