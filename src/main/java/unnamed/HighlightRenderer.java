/*
 * Draws a marker in one of four styles picked by the mode setting: a texture with an inverting
 * blend, four bars around (x, y), a circle outline, or two thick segments meeting at (x, y). The
 * constructor creates every setting and keeps the ones render needs. render reads their current
 * values on each call and returns early in third-person view unless the visible setting is on. A
 * static field points at the last constructed renderer.
 */
package unnamed;

import java.awt.Color;

public class HighlightRenderer extends Component {
    private final Setting outlineColor;
    /**
     * The constructor assigns this, so it refers to the most recently built HighlightRenderer.
     */
    public static HighlightRenderer instance;
    private final Setting width;
    private final Setting highlighted;
    private final Setting color;
    private final Setting thickness;
    private final Setting visible;
    private final Setting mode;
    private final Setting size;

    public void render(ResolutionScaler resolutionScaler, int x, int y) {
        // When thirdPersonView is 1 or more, the marker is hidden unless visible is on. In first
        // person it is always drawn.
        if (GameClient.getInstance().gameSettings.thirdPersonView >= 1 && !this.visible.getBoolean()) {
            return;
        }
        // All values are read fresh on every call, so edits to the settings apply on the next
        // frame.
        int color = this.color.getEffectiveInt();
        float width = this.width.getFloat();
        float size = this.size.getFloat();
        float thickness = this.thickness.getFloat();
        // The outline dot is drawn before the shape so the shape paints over it. Mode 0 never gets
        // the dot.
        if (this.mode.getInt() != 0 && this.highlighted.getBoolean()) {
            RenderUtils.drawPoint(x - 0.09672131f * 1.0338984f, y, 8.75f * 0.34285715f, this.outlineColor.getEffectiveInt());
        }
        switch (this.mode.getInt()) {
            case 0: {
                // Mode 0 ignores x and y and centres a 16 by 16 texture on the scaled screen. For
                // example, a 320-wide screen gives a left edge of 160 - 7 = 153.
                int screenWidth = resolutionScaler.getWidth();
                int screenHeight = resolutionScaler.getHeight();
                GameClient.getInstance().getRenderManager().bindTexture(DrawUtils.borderTexture);
                GlStateManager.enableBlend();
                // inverting blend keeps the icon visible on any background
                GlStateManager.blendFunc(775, 769, 1, 0);
                GlStateManager.enableAlpha();
                GameClient.getInstance().hudController.drawTexturedRect((screenWidth >> 1) - 7, (screenHeight >> 1) - 7, 0, 0, 16, 16);
                // Moves blending off the inverting function so drawing after this mode is not
                // inverted too.
                GlStateManager.blendFunc(770, 771, 1, 0);
                break;
            }
            case 1: {
                // Four bars sit size away from (x, y), each width long and thickness across. With
                // x = y = 100, size 2, width 3 and thickness 1, the top bar spans x 99.5 to 100.5
                // and y 95 to 98.
                float halfThickness = thickness / 2.0f;
                RenderUtils.drawRectOutline(x - halfThickness, (y - size) - width, x + halfThickness, y - size, color, (5377 & 17605) != 0);
                RenderUtils.drawRectOutline(x - halfThickness, size + y, x + halfThickness, size + y + width, color, (18659 & 9060) != 0);
                RenderUtils.drawRectOutline((x - size) - width, y - halfThickness, x - size, y + halfThickness, color, (2360 & 27057) != 0);
                RenderUtils.drawRectOutline(x + size, y - halfThickness, (float)x + size + width, y + halfThickness, color, (10854 & 22087) != 0);
                break;
            }
            case 2: {
                RenderUtils.drawCircleOutline(x, y, size, size + thickness, color, (8180 & 24437) != 0);
                break;
            }
            case 3: {
                // two line segments meeting at the center point
                float[] points = new float[8];
                // The centre appears twice because the points are read as pairs, one pair per
                // segment. With width 3 at (100, 100), the outer points are (97, 103) and (103,
                // 103).
                points[0] = x - width;
                points[1] = y + width;
                points[2] = x;
                points[3] = y;
                points[4] = x;
                points[5] = y;
                points[6] = (float)x + width;
                points[7] = (float)y + width;
                RenderUtils.drawLinePairsWidth(points, thickness, color, (16443 & 24183) != 0);
                break;
            }
        }
        // Resets the GL colour to opaque white so tint from these draws does not carry into later
        // rendering.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public HighlightRenderer() {
        super(StringTable3.strings[935], 14);
        new Setting(this, StringTable3.strings[936]);
        Setting useSetting = new Setting(this, StringTable3.strings[937]).setNumber(Integer.valueOf(1));
        String[] modeArray = new String[4];
        modeArray[0] = StringTable3.strings[938];
        modeArray[1] = StringTable3.strings[939];
        modeArray[2] = StringTable3.strings[940];
        modeArray[3] = StringTable3.strings[328];
        // The four names match the mode values 0 to 3 that render's switch handles.
        this.mode = useSetting.setStrings(modeArray);
        this.color = new Setting(this, DialogMessages.strings[654]).setRange(new Color(255, 255, 255, 255).getRGB(), 0);
        this.width = new Setting(this, StringTable3.strings[155]).setNumber(Float.valueOf(1.7052631f * 1.7592592f)).setFloats(1.0f, 5.4545455f * 4.4f, 0.8981482f * 0.556701f);
        this.size = new Setting(this, StringTable3.strings[941]).setNumber(Float.valueOf(1.1764706f * 1.275f)).setFloats(0.0f, 26.352942f * 1.2142857f, 0.3154762f * 1.5849056f);
        this.thickness = new Setting(this, StringTable3.strings[942]).setNumber(Float.valueOf(1.0f)).setFloats(7.416667f * 0.06741573f, 53.333332f * 0.09375f, 0.9375f * 0.53333336f);
        new Setting(this, StringTable3.strings[943]);
        this.highlighted = new Setting(this, StringTable3.strings[944]).setBoolean(false);
        this.outlineColor = new Setting(this, StringTable3.strings[945]).setRange(new Color(255, 255, 255, 255).getRGB(), 0);
        new Setting(this, ShaderStrings.strings[526]);
        this.visible = new Setting(this, StringTable3.strings[946]).setBoolean((7464 ^ 8792) != 0);
        HighlightRenderer.instance = this;
    }
}
