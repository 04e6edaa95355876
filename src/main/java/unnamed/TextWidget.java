/*
 * Draws a non-interactive upper-case text label: first a dark copy one pixel to the right as a
 * shadow, then the light text, vertically centred for a line roughly 10 pixels tall.
 */
package unnamed;

import java.awt.Color;

public class TextWidget extends Widget2 {

    private final String text;

    public TextWidget(int x, int y, int width, int height, String text, boolean clickable) {
        super(x, y, width, height, clickable);
        this.text = text;
    }

    @Override
    public void drawForeground(float partialTicks) {
        GameClient2.bodyFont.drawString(text.toUpperCase(), getX() + 1, getY() + (height - 10) / 2F, new Color(40, 40, 40, 200).getRGB());
        GameClient2.bodyFont.drawString(text.toUpperCase(), getX(), getY() + (height - 10) / 2F, new Color(150, 150, 150, 200).getRGB());
    }

    /**
     * Left empty so the base rounded rectangle is not drawn behind the text.
     */
    @Override
    public void drawBackground(float partialTicks) {
    }
}
