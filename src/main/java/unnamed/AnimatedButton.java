/*
 * Draws an icon button with a hover fade. tick() moves a fade value up or down by fixed steps.
 * drawBackground paints a rounded highlight from that value. drawForeground draws an 8-pixel icon
 * centred in the widget twice: a translucent dark copy offset by 0.75 as a shadow, then a tinted
 * copy on top. The inherited render runs background then foreground, so the fade only moves if
 * tick is called separately, once per update.
 */
package unnamed;

import java.awt.Color;
import java.util.function.Consumer;

public class AnimatedButton extends Widget2 {
    protected final ResourceLocation label;
    private final int index;
    /**
     * Fade amount, moved 12.25 per tick. It climbs only while the next step stays at or below 255,
     * so it tops out at 245 (20 steps), and it falls back to exactly 0.
     */
    private double hoverProgress;

    @Override
    public void drawForeground(float partialTicks) {
        renderer.getRenderManager().bindTexture(label);
        // Draw our icon into our box
        final int radius = 8;
        GlStateManager.enableBlend();
        RenderUtils.applyColor(new Color(0, 0, 0, 75).getRGB());
        RenderUtils.drawScaledTexture(getX() + (width - radius) / 2F + 0.75F, getY() + (height - radius) / 2F + 0.75F, 0, 0, radius, radius, radius, radius, radius, radius);

        // Tint: white while hovered, applyScaleB(0xFF) while visible but not hovered, and grey
        // when the button is not visible.
        RenderUtils.applyColor(visible ? (hovered ? new Color(255, 255, 255, 255).getRGB() : GameClient2.applyScaleB(0xFF)) : new Color(120, 120, 120, 255).getRGB());
        // Integer division centres the main icon: width 21 gives (21 - 8) / 2 = 6. The shadow
        // above uses float division plus 0.75.
        RenderUtils.drawScaledTexture(getX() + (width - radius) / 2, getY() + (height - radius) / 2, 0, 0, radius, radius, radius, radius, radius, radius);
    }

    @Override
    public void drawBackground(float partialTicks) {
        if (hoverProgress <= 0 || !visible) return;
        // The fade value is truncated to an int before applyScaleB, for example 36.75 becomes 36.
        RenderUtils.drawRoundedRectColored(getX(), getY(), getX() + width, getY() + height, 3, GameClient2.applyScaleB((int) hoverProgress));
    }

    public AnimatedButton(int x, int y, int width, int height, String label, int index, boolean selectable, Consumer onClick) {
        super(x, y, width, height, selectable, onClick);
        this.index = index;
        // The texture location is a fixed table string prefix followed by the given label.
        this.label = new ResourceLocation(StringTableQ.strings[636] + label);
    }

    public AnimatedButton(int x, int y, int width, int height, String label, int index, Consumer onClick) {
        this(x, y, width, height, label, index, false, onClick);
    }

    @Override
    public void tick() {
        if (hovered && hoverProgress + 12.25 <= 255.0) {
            hoverProgress += 12.25;
        } else if (!hovered && hoverProgress - 12.25 >= 0) {
            hoverProgress -= 12.25;
        }
    }

    /**
     * Places the button at 0,0 with index -1 and not selectable, leaving layout code to position
     * it later.
     */
    public AnimatedButton(int width, int height, String label, Consumer onClick) {
        this(0, 0, width, height, label, -1, false, onClick);
    }
}
