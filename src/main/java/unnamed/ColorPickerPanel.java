package unnamed;

import java.awt.Color;
import java.util.function.BiConsumer;

import org.lwjgl.input.Mouse;

/**
 * The control of a colour setting: a swatch of the current colour that opens, when clicked, a
 * panel below it with four bars (hue, saturation, brightness and opacity), a chroma switch that
 * makes the colour cycle through the hues, and the speed of that cycle. Opening and closing is
 * reported to onExpand; every change of the colour to the setting's onChange.
 */
public class ColorPickerPanel extends SettingWidget {
    /** Height of the opened panel below the swatch. */
    private static final int PANEL_HEIGHT = 34;
    private static final int BAR_WIDTH = 60;
    private static final int BAR_HEIGHT = 5;

    /** One bar of the panel; value runs from 0 at its left end to 1 at its right end. */
    public static class Bar {
        public boolean hovered;
        float value;
        int left;
        int top;

        boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.left && mouseX <= this.left + BAR_WIDTH && mouseY >= this.top - 1 && mouseY <= this.top + BAR_HEIGHT + 1;
        }

        void setFrom(int mouseX) {
            this.value = Math.max(0.0F, Math.min(1.0F, (mouseX - this.left) / (float) BAR_WIDTH));
        }

        /** The cycle speed bar gives 1 to 10. */
        public float getValue() {
            return 1.0F + this.value * 9.0F;
        }
    }

    /** The chroma switch. */
    public static class Toggle {
        public boolean checked;
        public boolean hovered;
    }

    private final BiConsumer<ColorPickerPanel, Boolean> onExpand;
    public final Bar hueSlider = new Bar();
    public final Bar saturationPicker = new Bar();
    public final Bar brightnessSlider = new Bar();
    public final Bar alphaSlider = new Bar();
    public final Bar speedSlider = new Bar();
    public final Toggle chromaToggle = new Toggle();
    /** The picked colour without its opacity, and the opacity 0 to 255. */
    public int color;
    public int alpha;
    private boolean expanded;
    private Bar dragged;

    public ColorPickerPanel(int x, int y, int width, int height, int offsetX, int offsetY, Setting setting,
            BiConsumer<ColorPickerPanel, Boolean> onExpand, BiConsumer<Setting, SettingWidget> onChange, AbstractScrollScreen screen) {
        super(x, y, width, height, offsetX, offsetY, setting, onChange, screen);
        this.onExpand = onExpand;
        ColorCycle cycle = setting.getRange();
        int argb = cycle.getMask();
        this.alpha = argb >>> 24;
        this.color = argb & 0xFFFFFF;
        float[] hsb = Color.RGBtoHSB(argb >> 16 & 255, argb >> 8 & 255, argb & 255, null);
        this.hueSlider.value = hsb[0];
        this.saturationPicker.value = hsb[1];
        this.brightnessSlider.value = hsb[2];
        this.alphaSlider.value = this.alpha / 255.0F;
        this.chromaToggle.checked = cycle.isReversed();
        this.speedSlider.value = Math.max(0.0F, Math.min(1.0F, (cycle.getPhaseOffset() - 1.0F) / 9.0F));
    }

    private void layout() {
        int left = this.x;
        int top = this.getY() + this.height + 4;
        Bar[] column = {this.hueSlider, this.saturationPicker, this.brightnessSlider};
        for (int i = 0; i < column.length; ++i) {
            column[i].left = left;
            column[i].top = top + i * 9;
        }
        this.alphaSlider.left = left + BAR_WIDTH + 10;
        this.alphaSlider.top = top;
        this.speedSlider.left = left + BAR_WIDTH + 10;
        this.speedSlider.top = top + 18;
    }

    private int chromaLeft() {
        return this.x + BAR_WIDTH + 10;
    }

    private int chromaTop() {
        return this.getY() + this.height + 12;
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        this.layout();
        if (this.expanded) {
            for (Bar bar : new Bar[] {this.hueSlider, this.saturationPicker, this.brightnessSlider, this.alphaSlider, this.speedSlider}) {
                bar.hovered = bar.contains(mouseX, mouseY);
            }
            this.chromaToggle.hovered = mouseX >= this.chromaLeft() && mouseX <= this.chromaLeft() + 6 && mouseY >= this.chromaTop() && mouseY <= this.chromaTop() + 6;
            // A bar follows the pointer for as long as the button stays down after a click on it.
            if (this.dragged != null) {
                if (Mouse.isButtonDown(0)) {
                    this.dragged.setFrom(mouseX);
                    this.updateColor();
                } else {
                    this.dragged = null;
                }
            }
        }
        super.render(mouseX, mouseY, partialTicks);
    }

    @Override
    public void drawForeground(float partialTicks) {
        // The swatch shows the colour as it is drawn now, cycling when chroma is on.
        DrawUtils.drawRect(this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + this.height - 1, this.setting.getEffectiveInt());
        if (!this.expanded) {
            return;
        }
        float hue = this.hueSlider.value;
        float saturation = this.saturationPicker.value;
        float brightness = this.brightnessSlider.value;
        for (int i = 0; i < BAR_WIDTH; ++i) {
            float t = i / (float) BAR_WIDTH;
            this.drawStep(this.hueSlider, i, Color.HSBtoRGB(t, 1.0F, 1.0F));
            this.drawStep(this.saturationPicker, i, Color.HSBtoRGB(hue, t, brightness));
            this.drawStep(this.brightnessSlider, i, Color.HSBtoRGB(hue, saturation, t));
            this.drawStep(this.alphaSlider, i, RenderUtils.withAlpha(this.color, (int) (t * 255.0F)));
            this.drawStep(this.speedSlider, i, 0xFF808080);
        }
        for (Bar bar : new Bar[] {this.hueSlider, this.saturationPicker, this.brightnessSlider, this.alphaSlider, this.speedSlider}) {
            int mark = bar.left + (int) (bar.value * BAR_WIDTH);
            DrawUtils.drawRect(mark, bar.top - 1, mark + 1, bar.top + BAR_HEIGHT + 1, 0xFFFFFFFF);
        }
        int boxColor = this.chromaToggle.checked ? 0xFFFFFFFF : (this.chromaToggle.hovered ? 0xFF909090 : 0xFF505050);
        DrawUtils.drawRect(this.chromaLeft(), this.chromaTop(), this.chromaLeft() + 6, this.chromaTop() + 6, boxColor);
    }

    private void drawStep(Bar bar, int i, int color) {
        DrawUtils.drawRect(bar.left + i, bar.top, bar.left + i + 1, bar.top + BAR_HEIGHT, color);
    }

    @Override
    public boolean handleClick(int mouseX, int mouseY, int button) {
        if (!this.visible) {
            return false;
        }
        if (this.hovered) {
            this.expanded = !this.expanded;
            this.dragged = null;
            this.onExpand.accept(this, this.expanded);
            return true;
        }
        if (!this.expanded) {
            return false;
        }
        this.layout();
        if (mouseX >= this.chromaLeft() && mouseX <= this.chromaLeft() + 6 && mouseY >= this.chromaTop() && mouseY <= this.chromaTop() + 6) {
            this.chromaToggle.checked = !this.chromaToggle.checked;
            this.updateColor();
            return true;
        }
        for (Bar bar : new Bar[] {this.hueSlider, this.saturationPicker, this.brightnessSlider, this.alphaSlider, this.speedSlider}) {
            if (bar.contains(mouseX, mouseY)) {
                this.dragged = bar;
                bar.setFrom(mouseX);
                this.updateColor();
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the colour from the bars and hands it to the setting.
     */
    private void updateColor() {
        this.color = Color.HSBtoRGB(this.hueSlider.value, this.saturationPicker.value, this.brightnessSlider.value) & 0xFFFFFF;
        this.alpha = (int) (this.alphaSlider.value * 255.0F);
        if (this.onChange != null) {
            this.onChange.accept(this.setting, this);
        }
    }
}
