/*
 * Draws a block of translated text lines at a fixed position, either left-aligned or centred in
 * contentWidth, with an optional filled and outlined box behind it. Lines are appended with
 * addLine and drawn by drawLabel. drawLabel calls drawBorder first and then centres the block
 * vertically in contentHeight using a fixed 10-pixel line step. Nothing is drawn while visible is
 * false.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class MultiLineLabel extends DrawUtils {
    private final int topBorderColor;
    private final int bottomBorderColor;
    private boolean centered;
    public int yPosition;
    public boolean visible;
    private final int fillColor;
    public int labelId;
    private final List<String> lines;
    public int xPosition;
    private final FontRenderer font;
    private final boolean bordered;
    protected int contentHeight;
    protected int contentWidth;
    private final int padding;
    private final int textColor;

    public void drawLabel(GameClient game, int mouseX, int mouseY) {
        if(this.visible) {
            GlStateManager.enableBlend();
            GlStateManager.blendFunc(770, 771, 1, 0);
            this.drawBorder(game, mouseX, mouseY);
            // Vertical centring, for example with yPosition 50, contentHeight 40, padding 0 and 3
            // lines: 50 + 20 + 0 - 15 = 55, so the lines are drawn at 55, 65 and 75.
            int startY = this.yPosition + this.contentHeight / 2 + this.padding / 2;
            int j = startY - this.lines.size() * 10 / 2;

            for (int i = 0; i < this.lines.size(); ++i) {
                // Centred lines use xPosition + contentWidth/2 as their centre; otherwise each
                // line starts at xPosition.
                if (this.centered) {
                    this.drawCenteredString(this.font, this.lines.get(i), this.xPosition + this.contentWidth / 2, j + i * 10, this.textColor);
                } else {
                    this.drawString(this.font, this.lines.get(i), this.xPosition, j + i * 10, this.textColor);
                }
            }

        }
    }

    /**
     * Returns this for chaining; no member shown here turns centring off again.
     */
    public MultiLineLabel setCentered() {
        this.centered = true;
        return this;
    }

    protected void drawBorder(GameClient game, int mouseX, int mouseY) {
        if(this.bordered) {
            // The box extends padding pixels past the content on every side. The fill is drawn
            // first, then the top and left edges in topBorderColor and the bottom and right edges
            // in bottomBorderColor.
            int width = this.contentWidth + this.padding * 2;
            int height = this.contentHeight + this.padding * 2;
            int left = this.xPosition - this.padding;
            int top = this.yPosition - this.padding;
            this.drawRect(left, top, left + width, top + height, this.fillColor);
            this.drawHorizontalLine(left, left + width, top, this.topBorderColor);
            this.drawHorizontalLine(left, left + width, top + height, this.bottomBorderColor);
            this.drawVerticalLine(left, top, top + height, this.topBorderColor);
            this.drawVerticalLine(left + width, top, top + height, this.bottomBorderColor);
        }

    }

    public void addLine(String s) {
        // Translated once when added, so the stored text does not change if the language changes
        // later.
        this.lines.add(TextUtil.translate(s));
    }

    /**
     * The starting state is visible and left-aligned, with no border, zero padding and every box
     * colour set to -1.
     */
    public MultiLineLabel(FontRenderer font, int labelId, int x, int y, int contentWidth, int contentHeight, int textColor) {
        this.visible = true;
        this.font = font;
        this.labelId = labelId;
        this.xPosition = x;
        this.yPosition = y;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.lines = Lists.newArrayList();
        this.centered = false;
        this.bordered = false;
        this.textColor = textColor;
        this.fillColor = -1;
        this.topBorderColor = -1;
        this.bottomBorderColor = -1;
        this.padding = 0;
    }
}
