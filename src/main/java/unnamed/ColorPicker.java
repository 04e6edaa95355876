/*
 * Lets the user choose an ARGB color with a saturation/brightness area, a hue bar and an alpha
 * bar, and reports it to a ColorSelectListener. The choice lives as four fractions in hsbaValues.
 * mouseClicked decides which control a press starts dragging, each drawScreen maps the pointer
 * into that control's value and redraws all controls from the array, and mouseReleased ends the
 * drag. initGui must set the control rectangles first, since drawing and the pointer mapping read
 * them.
 */
package unnamed;

import java.awt.Color;

import static org.lwjgl.opengl.GL11.*;

public class ColorPicker extends GuiScreenBase {
    private final GuiScreenBase parent;
    private final ColorSelectListener listener;
    /**
     * Hue, saturation, brightness and alpha, each from 0 to 1.
     */
    private final float[] hsbaValues;
    /**
     * These are drag flags rather than hover flags: a press sets them and release clears them, so
     * a drag continues outside the control.
     */
    private boolean alphaHovered, areaHovered, hueHovered;
    private int hueX, hueWidth, hueHeight, hueY;
    private int areaX, areaWidth, areaHeight, areaY;
    private int alphaX, alphaWidth, alphaHeight, alphaY;

    /**
     * Draws in two passes: white at the left edge fading to the pure hue at the right, then black
     * from transparent at the top to opaque at the bottom, matching drawScreen's x-to-saturation
     * and y-to-brightness mapping.
     */
    private void drawGradientBox(int startX, int startY, int width, int height, float red, float green, float blue, float alpha) {
        glEnable(GL_BLEND);
        glDisable(GL_TEXTURE_2D);
        // Ordinary alpha blending.
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glShadeModel(GL_SMOOTH);

        glBegin(GL_POLYGON);
        glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        glVertex2f(startX, startY);
        glVertex2f(startX, startY + height);
        glColor4f(red, green, blue, alpha);
        glVertex2f(startX + width, startY + height);
        glVertex2f(startX + width, startY);
        glEnd();

        // Alpha test is off so low-alpha fragments of the overlay are not dropped by it; the state
        // is restored afterwards.
        glDisable(GL_ALPHA_TEST);
        glBegin(GL_POLYGON);
        glColor4f(0.0F, 0.0F, 0.0F, 0.0F);
        glVertex2f(startX, startY);
        glColor4f(0.0F, 0.0F, 0.0F, 1.0F);
        glVertex2f(startX, startY + height);
        glVertex2f(startX + width, startY + height);
        glColor4f(0.0F, 0.0F, 0.0F, 0.0F);
        glVertex2f(startX + width, startY);
        glEnd();

        glEnable(GL_ALPHA_TEST);
        glShadeModel(GL_FLAT);
        glEnable(GL_TEXTURE_2D);
        glDisable(GL_BLEND);
    }

    /**
     * Start edges are inside and end edges are not: with x 140 and width 120, 259 is inside and
     * 260 is not.
     */
    protected boolean isInside(int startX, int startY, int endX, int endY, int mouseX, int mouseY) {
        return mouseX >= startX && mouseY >= startY && mouseX < endX && mouseY < endY;
    }

    private void drawStripes(int x1, int y1, int width, int height, float red, float green, float blue, float alpha) {
        boolean alternate = false;
        int stripeSize = width / 2;

        // Starting one stripe above with alternate false makes drawing happen at offsets 0, 2s,
        // 4s; each drawing pass paints two rows with swapped colors.
        for (int offset = -stripeSize; offset < height; offset += stripeSize) {
            if (alternate) {
                DrawUtils.drawRect(x1, y1 + offset, x1 + width, y1 + offset + stripeSize, Color.WHITE.getRGB());
                DrawUtils.drawRect(x1 + stripeSize, y1 + offset, x1 + width, y1 + offset + stripeSize, 0xFF909090);

                if (offset < height - stripeSize) {
                    int nextY = y1 + offset + stripeSize;
                    int endY = Math.min(y1 + height, y1 + offset + stripeSize * 2);

                    DrawUtils.drawRect(x1, nextY, x1 + width, endY, 0xFF909090);
                    DrawUtils.drawRect(x1 + stripeSize, nextY, x1 + width, endY, Color.WHITE.getRGB());
                }
            }

            alternate = !alternate;
        }

        drawSwatch(x1, y1, x1 + width, y1 + height, new Color(red, green, blue, alpha).getRGB(), 0, false);
        // Alpha 1 puts the line at the top and 0 at the bottom; y1 100, height 100 and alpha 0.25
        // give 175.
        int startY = (int) (y1 + height - height * alpha);
        DrawUtils.drawRect(x1, startY - 1, x1 + width, startY + 1, Color.WHITE.getRGB());
    }

    /**
     * Replaces chosen's alpha with the given one; drawScreen calls this each frame, so the
     * listener gets a call every frame even when nothing changed.
     */
    private int pickColor(Color chosen, float alpha) {
        float red = chosen.getRed() / 255.0F;
        float green = chosen.getGreen() / 255.0F;
        float blue = chosen.getBlue() / 255.0F;
        int selectedColor = new Color(red, green, blue, alpha).getRGB();
        listener.onSelect(selectedColor);
        return selectedColor;
    }

    private void drawHueBar(int x, int y, int width, int height, float h) {
        int currY = 0;
        if (height > width) {
            // The 4-pixel red cap shifts y down, and the -4 in indicatorY cancels that shift.
            DrawUtils.drawRect(x, y, x + width, y + 4, Color.RED.getRGB());
            y+=4;
            for (int i = 0; i < 6; i++) {
                int topColor = Color.HSBtoRGB(currY / 6.0F, 1.0F, 1.0F);
                int bottomColor = Color.HSBtoRGB((currY + 1) / 6.0F, 1.0F, 1.0F);
                drawGradientRect(x, y + currY * (height / 6), x + width, y + (currY + 1) * (height / 6), topColor, bottomColor);
                currY++;
            }
            int indicatorY = (int) (y + height * h) - 4;
            DrawUtils.drawRect(x, indicatorY - 1, x + width, indicatorY + 1, Color.WHITE.getRGB());
        } else {
            // At width 120 each of the six segments is 20 pixels, and hue 0.5 puts the indicator
            // at x + 60.
            for (int i = 0; i < 6; i++) {
                int leftColor = Color.HSBtoRGB(currY / 6.0F, 1.0F, 1.0F);
                int rightColor = Color.HSBtoRGB((currY + 1) / 6.0F, 1.0F, 1.0F);
                drawSwatch(x + currY * (width / 6), y, x + (currY + 1) * (width / 6), y + height, leftColor, rightColor, true);
                currY++;
            }
            int indicatorX = (int) (x + width * h);
            DrawUtils.drawRect(indicatorX - 1, y, indicatorX + 1, y + height, Color.WHITE.getRGB());
        }
    }

    /**
     * With vertical true, unpacks both ARGB ints and draws left to right with GL; otherwise passes
     * both to drawGradientRect.
     */
    private void drawSwatch(int startX, int startY, int endX, int endY, int left, int right, boolean vertical) {
        if (vertical) {
            float leftAlpha = (left >> 24 & 255) / 255.0F;
            float leftRed = (left >> 16 & 255) / 255.0F;
            float leftGreen = (left >> 8 & 255) / 255.0F;
            float leftBlue = (left & 255) / 255.0F;

            float rightAlpha = (right >> 24 & 255) / 255.0F;
            float rightRed = (right >> 16 & 255) / 255.0F;
            float rightGreen = (right >> 8 & 255) / 255.0F;
            float rightBlue = (right & 255) / 255.0F;

            glEnable(GL_BLEND);
            glDisable(GL_TEXTURE_2D);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            glShadeModel(GL_SMOOTH);

            glBegin(GL_POLYGON);
            glColor4f(leftRed, leftGreen, leftBlue, leftAlpha);
            glVertex2f(startX, startY);
            glVertex2f(startX, endY);
            glColor4f(rightRed, rightGreen, rightBlue, rightAlpha);
            glVertex2f(endX, endY);
            glVertex2f(endX, startY);
            glEnd();

            glShadeModel(GL_FLAT);
            glEnable(GL_TEXTURE_2D);
            glDisable(GL_BLEND);
        } else {
            drawGradientRect(startX, startY, endX, endY, left, right);
        }
    }

    public ColorPicker(GuiScreenBase parent, int color, ColorSelectListener listener) {
        this.parent = parent;
        this.listener = listener;
        hsbaValues = new float[4];
        areaHovered = false;

        // The true flag keeps the alpha byte; RGBtoHSB fills entries 0 to 2 and alpha goes in
        // entry 3.
        Color theColor = new Color(color, true);
        Color.RGBtoHSB(theColor.getRed(), theColor.getGreen(), theColor.getBlue(), hsbaValues);
        hsbaValues[3] = theColor.getAlpha() / 255.0F;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Drags clamp the pointer to the control, pinning values at 0 or 1 past the ends; hueX
        // 100, width 120 and mouse x 160 give hue 0.5.
        if (hueHovered) {
            if (hueWidth > hueHeight) {
                float newHueX = Math.min(Math.max(hueX, mouseX), hueX + hueWidth);
                hsbaValues[0] = (newHueX - (float) hueX) / (float) hueWidth;
            } else {
                float newHueY = Math.min(Math.max(hueY, mouseY), hueY + hueHeight);
                hsbaValues[0] = (newHueY - (float) hueY) / (float) hueHeight;
            }
        }

        // Alpha is inverted: 25 pixels below alphaY on the 100-high bar gives 0.75.
        if (alphaHovered) {
            if (alphaWidth > alphaHeight) {
                float newAlphaX = Math.min(Math.max(alphaX, mouseX), alphaX + alphaWidth);
                hsbaValues[3] = 1.0F - (newAlphaX - (float) alphaX) / (float) alphaWidth;
            } else {
                float newAlphaY = Math.min(Math.max(alphaY, mouseY), alphaY + alphaHeight);
                hsbaValues[3] = 1.0F - (newAlphaY - (float) alphaY) / (float) alphaHeight;
            }
        }

        if (areaHovered) {
            float newHSX = Math.min(Math.max(areaX, mouseX), areaX + areaWidth);
            float newHSY = Math.min(Math.max(areaY, mouseY), areaY + areaHeight);
            hsbaValues[1] = (newHSX - (float) areaX) / (float) areaWidth;
            // Brightness is inverted so the top is brightest; 25 pixels down a 100-high area gives
            // 0.75.
            hsbaValues[2] = 1.0F - (newHSY - (float) areaY) / (float) areaHeight;
        }

        // With initGui's layout these equal alphaX and hueY, placing the preview right of the hue
        // bar and under the alpha bar.
        int resultX = areaX + areaWidth + 6;
        int resultY = areaY + areaHeight + 6;
        int resultWidth = 10;
        int resultHeight = 10;

        DrawUtils.drawRect(areaX - 2, areaY - 2, areaX + areaWidth + 2, areaY + areaHeight + 2, 0xFC000000);
        DrawUtils.drawRect(hueX - 2, hueY - 2, hueX + hueWidth + 2, hueY + hueHeight + 2, 0xFC000000);
        DrawUtils.drawRect(alphaX - 2, alphaY - 2, alphaX + alphaWidth + 2, alphaY + alphaHeight + 2, 0xFC000000);

        // The pure hue at full saturation and brightness tints the area and the alpha bar.
        int rgb = Color.HSBtoRGB(hsbaValues[0], 1.0F, 1.0F);
        float red = (rgb >> 16 & 255) / 255.0F;
        float green = (rgb >> 8 & 255) / 255.0F;
        float blue = (rgb & 255) / 255.0F;

        drawGradientBox(areaX, areaY, areaWidth, areaHeight, red, green, blue, hsbaValues[3]);
        drawHueBar(hueX, hueY, hueWidth, hueHeight, hsbaValues[0]);
        drawStripes(alphaX, alphaY, alphaWidth, alphaHeight, red, green, blue, hsbaValues[3]);

        Color currentColor = new Color(Color.HSBtoRGB(hsbaValues[0], hsbaValues[1], hsbaValues[2]));
        int result = pickColor(currentColor, hsbaValues[3]);

        DrawUtils.drawRect(resultX - 2, resultY - 2, resultX + resultWidth + 2, resultY + resultHeight + 2, 0xFC000000);
        DrawUtils.drawRect(resultX, resultY, resultX + resultWidth, resultY + resultHeight, result);

        int markerX = (int) ((float) areaX + hsbaValues[1] * (float) areaWidth);
        int markerY = (int) ((float) areaY + (float) areaHeight - hsbaValues[2] * (float) areaHeight);

        DrawUtils.drawRect(markerX - 2, markerY - 2, markerX + 2, markerY + 2, Color.WHITE.getRGB());

        for (int i = 1; i < areaHeight / 10; i++) {
            DrawUtils.drawRect(resultX - 2, areaY + i * 14, resultX + 12, areaY + i * 14, 0xFC000000);
        }
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // Any button counts; the controls from initGui don't overlap, so a press starts at most
        // one drag.
        areaHovered = isInside(areaX, areaY, areaX + areaWidth, areaY + areaHeight, mouseX, mouseY);
        hueHovered = isInside(hueX, hueY, hueX + hueWidth, hueY + hueHeight, mouseX, mouseY);
        alphaHovered = isInside(alphaX, alphaY, alphaX + alphaWidth, alphaY + alphaHeight, mouseX, mouseY);
    }

    @Override
    protected void mouseReleased(int mouseX, int mouseY, int state) {
        areaHovered = false;
        hueHovered = false;
        alphaHovered = false;
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        // Only key code 1 is handled; other keys are ignored and the base handler is not called.
        if (keyCode == 1) {
            minecraft.displayGuiScreen(parent);
        }
    }

    @Override
    public void initGui() {
        // On a 400 by 300 screen the centered 120 by 100 area starts at 140, 100; the bars sit 6
        // pixels below it and to its right.
        areaWidth = 120;
        areaHeight = 100;
        areaX = (int) ((float) (width / 2) - (float) areaWidth / 2.0F);
        areaY = (int) ((float) (height / 2) - (float) areaHeight / 2.0F);
        hueX = areaX;
        hueY = areaY + areaHeight + 6;
        hueWidth = areaWidth;
        hueHeight = 10;
        alphaX = areaX + areaWidth + 6;
        alphaY = areaY;
        alphaHeight = areaHeight;
        alphaWidth = 10;
    }
}
