/*
 * Horizontal slider whose position, kept in 0..1 by mouse input, maps linearly onto
 * minValue..maxValue. Each change recomputes the label and reports the new value to the OptionSink
 * under the button id. A press starts dragging, renderExtra follows the mouse each frame while
 * dragging, and mouseReleased stops it. The look depends on the narratorButton setting: 1 draws
 * growing hover lines in render, while 0 draws a textured knob and 2 draws rounded rectangles,
 * both in renderExtra.
 */
package unnamed;

public class SliderButton extends Button {
    private final SliderFormatter formatter;
    private final float minValue;
    private float sliderPosition;
    private final OptionSink listener;
    private final float maxValue;
    private final String translationKey;
    public boolean dragging;

    @Override
    protected int getHoverState(boolean mouseOver) {
        return 0;
    }

    private String getDisplayString() {
        // Without a formatter the label is the translated key, a table string and the raw value.
        // Otherwise the formatter gets the id, the translated key and the value.
        return this.formatter == null ? I18n2.translate(this.translationKey) + StringTableQ.strings[0x1fe & 0x9ab]
                + this.getValue() : this.formatter.format(this.id, I18n2.translate(this.translationKey), this.getValue());
    }

    public void setValue(float value, boolean updateListener) {
        // This is the inverse of getValue and is unclamped: value 2.5 over the range 0 to 10 gives
        // 0.25, and values outside the range give positions outside 0..1.
        this.sliderPosition = (value - this.minValue) / (this.maxValue - this.minValue);
        this.label = this.getDisplayString();
        if (updateListener) {
            this.listener.setValue(this.id, this.getValue());
        }
    }

    public SliderButton(OptionSink sink, int id, int xPos, int yPos, String displayString, float minVal, float maxVal,
                 float currentVal, SliderFormatter formatter) {
        super(id, xPos, yPos, 150, 20, StringTableQ.strings[0x3019 & 0x414]);
        this.translationKey = displayString;
        this.minValue = minVal;
        this.maxValue = maxVal;
        this.sliderPosition = (currentVal - minVal) / (maxVal - minVal);
        this.formatter = formatter;
        this.listener = sink;
        this.label = this.getDisplayString();
    }

    @Override
    public boolean mousePressed(GameClient client, int mouseX, int mouseY) {
        if (super.mousePressed(client, mouseX, mouseY)) {
            // The knob centre sits 4 pixels in from each end. Example: x = 100, width = 150 and
            // mouseX = 175 give (175 - 104) / 142 = 0.5, which is then clamped to 0..1.
            this.sliderPosition = (float) (mouseX - (this.x + 4)) / (this.width - 8);
            if (this.sliderPosition < 0.0f) {
                this.sliderPosition = 0.0f;
            }
            if (this.sliderPosition > 1.0f) {
                this.sliderPosition = 1.0f;
            }
            this.label = this.getDisplayString();
            this.listener.setValue(this.id, this.getValue());
            this.dragging = true;
            // It reports true only when super.mousePressed accepts the click; otherwise nothing
            // changes.
            return true;
        }
        return false;
    }

    @Override
    public void render(GameClient client, int mouseX, int mouseY) {
        if (client.serviceContainer.componentManager.gameState.narratorButton.getInt() == 1) {
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            // Hover is recomputed from the bounds here, and the animation eases toward 1 or 0 with
            // a duration argument of 0.2.
            this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
            this.hoverAnimation.startAnimation(hovered ? 1.0D : 0.0D, 0.2, Easings.easeLinear, true);
            this.hoverAnimation.update();
            int packedFGColour = this.enabled ? 14737632 : 10526880;
            // renderExtra runs first, so dragging updates the position and label before the label
            // is drawn.
            this.renderExtra(client, mouseX, mouseY);
            super.drawCenteredString(client.fontRenderer, this.label, this.x + this.width / 2, this.y + 5, packedFGColour);
            if (this.enabled && this.hoverAnimation.getCurrent() > 0) {
                // The top and bottom lines grow from the centre to half the width times the
                // animation value. A brighter 8 pixel segment marks the knob at sliderPosition
                // times (animated width - 8) from the left end, for example 71 for width 150 at
                // full hover and position 0.5.
                ShapeRenderer.drawLine(this.x + this.width / 2 - this.hoverAnimation.getCurrent() * this.width / 2.0D, this.y, this.x + this.width / 2 + this.hoverAnimation.getCurrent() * this.width / 2, this.y, 1, 0xff808080);
                ShapeRenderer.drawLine(this.x + this.width / 2 - this.hoverAnimation.getCurrent() * this.width / 2.0D, this.y + this.height, this.x + this.width / 2 + this.hoverAnimation.getCurrent() * this.width / 2, this.y + this.height, 1, 0xff808080);
                ShapeRenderer.drawLine(this.x + this.width / 2 - this.hoverAnimation.getCurrent() * this.width / 2.0D + (int) (this.sliderPosition * (hoverAnimation.getCurrent() * this.width - 8.0d)), this.y, this.x + this.width / 2 - this.hoverAnimation.getCurrent() * this.width / 2.0D + (int) (this.sliderPosition * (hoverAnimation.getCurrent() * this.width - 8.0d)) + 8, this.y, 1, 14737632);
                ShapeRenderer.drawLine(this.x + this.width / 2 - this.hoverAnimation.getCurrent() * this.width / 2.0D + (int) (this.sliderPosition * (hoverAnimation.getCurrent() * this.width - 8.0d)), this.y + this.height, this.x + this.width / 2 - this.hoverAnimation.getCurrent() * this.width / 2.0D + (int) (this.sliderPosition * (hoverAnimation.getCurrent() * this.width - 8.0d)) + 8, this.y + this.height, 1, 14737632);
            }
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            super.render(client, mouseX, mouseY);
        }
    }
    public void setSliderPosition(float newPosition) {
        // Unlike mousePressed, this does not clamp the position, and it always notifies the
        // listener.
        this.sliderPosition = newPosition;
        this.label = this.getDisplayString();
        this.listener.setValue(this.id, this.getValue());
    }
    @Override
    protected void renderExtra(GameClient client, int mouseX, int mouseY) {
        if (this.visible) {
            // While dragging, the position follows the mouse exactly as in mousePressed and
            // notifies the listener every frame.
            if (this.dragging) {
                this.sliderPosition = (float) (mouseX - (this.x + 4)) / (this.width - 8);
                if (this.sliderPosition < 0.0f) {
                    this.sliderPosition = 0.0f;
                }
                if (this.sliderPosition > 1.0f) {
                    this.sliderPosition = 1.0f;
                }
                this.label = this.getDisplayString();
                this.listener.setValue(this.id, this.getValue());
            }

            int mode;
            if ((mode = client.serviceContainer.componentManager.gameState.narratorButton.getInt()) == 0) {
                client.getRenderManager().bindTexture(buttonTexture);
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                // Mode 0 draws the knob as two 4 pixel halves taken from texture columns 0 and 196
                // at row 66, placed at sliderPosition times (width - 8).
                this.drawTexturedModalRect(this.x + (int) (this.sliderPosition * (this.width - 8)), this.y, 0, 66, 4, 20);
                this.drawTexturedModalRect(this.x + (int) (this.sliderPosition * (this.width - 8)) + 4, this.y, 196, 66, 4,
                        20);
            } else if (mode == 2) {
                // Mode 2 fills from the left edge up to the knob's right edge, then borders that
                // area and the 8 pixel knob.
                RenderUtils.drawRoundedRectColored(this.x, this.y, this.x + (int) (this.sliderPosition * (this.width - 8)) + 8,
                        this.y + 20, 2.0F, GameClient2.applyScaleB(40));
                RenderUtils.drawRoundedBorderColored(this.x, this.y, this.x + (int) (this.sliderPosition * (this.width - 8)) + 8,
                        this.y + 20, 2.0F, 2.0F, GameClient2.applyScaleB(255));
                RenderUtils.drawRoundedBorderColored(this.x + (int) (this.sliderPosition * (this.width - 8)), this.y,
                        this.x + (int) (this.sliderPosition * (this.width - 8)) + 8, this.y + 20, 2.0F, 2.0F, GameClient2.applyScaleB(255));
            }
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        this.dragging = false;
    }

    public float getSliderPosition() {
        return sliderPosition;
    }

    public float getValue() {
        // Example: the range 0.5 to 2 at position 0.5 gives 1.25.
        return this.minValue + (this.maxValue - this.minValue) * this.sliderPosition;
    }
}
