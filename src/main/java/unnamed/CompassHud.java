/*
 * Draws a horizontal compass strip by mapping the player heading onto a scale whose width is a
 * setting. Each labelled direction is placed at its own position on that scale minus the
 * heading's, wrapped to lie within half a scale width of the centre. render records the origin,
 * heading offset and centre that drawArrow and drawMarker read, so both must run after it in the
 * same frame. Labels fade with distance from the centre and are skipped once nearly transparent. A
 * count setting adds intercardinal markers and then fifteen-degree markers.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class CompassHud extends AbstractElement
{
    public int originY;

    private final Setting scaleBox;
    private final Setting visibleToggle;
    public int originX;
    private int centerX;
    private final Setting fontColor;
    private final Setting shadowToggle;
    private final Setting tintSetting;
    private final Setting countSetting;
    private final Setting sizeSetting;
    private int headingOffset;

    /**
     * Values above 360 are reduced modulo 360, and negatives are raised by 360 until non-negative,
     * so -90 gives 270 and 725 gives 5. Exactly 360 is kept, and the wrap in drawMarker turns it
     * back into the same offsets as 0.
     */
    private int normalizeAngle(int angle) {
        if (angle > 360) {
            angle %= 360;
        }
        while (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    // Draws a label at the given heading; it fades out towards the edges of the strip
    private void drawMarker(final String text, int angle, final double scale) {
        final int size = this.sizeSetting.getInt();
        final int scaleWidth = this.scaleBox.getInt();
        // Example with scale width 500 and heading 0: the marker at 315 starts at 437, which is
        // above 250, so it wraps to -63, just left of centre.
        int offset = scaleWidth * angle / 360 - this.headingOffset;
        if (offset > scaleWidth / 2) {
            offset -= scaleWidth;
        }
        if (offset < -scaleWidth / 2) {
            offset += scaleWidth;
        }
        // Opacity falls linearly from 1 at the centre to 0 at half the strip size (the divisor's
        // product is 2). With size 150, offset -63 gives 0.16, above the 0.1 cut-off, so that
        // label is drawn faintly.
        final double alpha = 1.0 - Math.abs(offset) / (size / (4.044444444444444 * 0.4945054945054945));
        if (alpha > 0.16666666666666669 * 0.6) {
            // The font colour keeps its RGB bits and takes the opacity times 255 as its alpha
            // byte.
            final int color = this.fontColor.getEffectiveInt() & 0xFFFFFF
                    | (int)(alpha * (22.83582089552239 * 11.166666666666666)) << 24;
            // Text is centred on its marker horizontally and on the strip's middle row vertically,
            // using half its scaled width and height.
            final int x = this.centerX + offset - (int)(this.client.fontRenderer.getStringWidth(text) * scale / (0.3023255813953488 * 6.615384615384616));
            final int y = this.originY + 10 - (int)(this.client.fontRenderer.fontHeight * scale / (0.9866666666666666 * 2.027027027027027));
            GlStateManager.enableBlend();
            GL11.glPushMatrix();
            // Translating by minus the position times (scale - 1) before scaling keeps the text's
            // drawing origin fixed, so enlarging a label does not move it.
            GL11.glTranslated(-x * (scale - 1.0), -y * (scale - 1.0), 0.0);
            GL11.glScaled(scale, scale, 1.0);
            this.client.fontRenderer.drawString(text, x, y, color, this.shadowToggle.getBoolean());
            GL11.glPopMatrix();
            GlStateManager.disableBlend();
        }
    }

    @Override
    public void render(final float x, final float y) {
        final int size = this.sizeSetting.getInt();
        final int scaleWidth = this.scaleBox.getInt();
        final int yaw = this.normalizeAngle((int)this.client.world.rotationYaw);
        this.originX = (int)x;
        this.originY = (int)y;
        // The heading becomes a distance along the scale; for example, yaw 90 with width 500 gives
        // 125, so the marker at 90 lands at offset 0.
        this.headingOffset = scaleWidth * yaw / 360;
        this.centerX = this.originX + size / 2;
        if (this.visibleToggle.getBoolean()) {
            // The optional backdrop is size wide and 20 high, the same height getHeight2 reports.
            DrawUtils.drawRect(this.centerX - size / 2, this.originY, this.centerX + size / 2, this.originY + 20, 0xAA000000);
        }
        this.drawArrow();
        // Cardinal labels use scale 1.5, intercardinal labels 1.0 and fifteen-degree labels 0.75.
        this.drawMarker(ShaderStrings.strings[794], 0, 2.3703703703703702 * 0.6328125);
        this.drawMarker(StringTable4.strings[567], 90, 2.2 * 0.6818181818181818);
        this.drawMarker(ShaderStrings.strings[32], 180, 0.08333333333333333 * 18.0);
        this.drawMarker(StringTable4.strings[568], 270, 4.611111111111111 * 0.32530120481927716);
        final int count = this.countSetting.getInt();
        if (count >= 1) {
            this.drawMarker(StringTable4.strings[569], 45, 1.0);
            this.drawMarker(StringTable4.strings[570], 135, 1.0);
            this.drawMarker(StringTable4.strings[571], 225, 1.0);
            this.drawMarker(StringTable4.strings[572], 315, 1.0);
        }
        if (count >= 2) {
            this.drawMarker(StringTable4.strings[573], 15, 1.0982142857142856 * 0.6829268292682927);
            this.drawMarker(StringTable4.strings[574], 30, 1.0 * 0.75);
            this.drawMarker(StringTable4.strings[575], 60, 0.5 * 1.5);
            this.drawMarker(StringTable4.strings[576], 75, 0.1532258064516129 * 4.894736842105263);
            this.drawMarker(StringTable4.strings[577], 105, 1.25 * 0.6);
            this.drawMarker(StringTable4.strings[578], 120, 1.0192307692307692 * 0.7358490566037736);
            this.drawMarker(StringTable4.strings[579], 150, 0.20089285714285715 * 3.7333333333333334);
            this.drawMarker(StringTable4.strings[580], 165, 0.0898876404494382 * 8.34375);
            this.drawMarker(StringTable4.strings[581], 195, 1.6730769230769231 * 0.4482758620689655);
            this.drawMarker(StringTable4.strings[582], 210, 1.296875 * 0.5783132530120482);
            this.drawMarker(StringTable4.strings[583], 240, 0.6046511627906976 * 1.2403846153846154);
            this.drawMarker(StringTable4.strings[584], 255, 1.1538461538461537 * 0.65);
            this.drawMarker(StringTable4.strings[585], 285, 0.7045454545454546 * 1.064516129032258);
            this.drawMarker(StringTable4.strings[586], 300, 15.5625 * 0.04819277108433735);
            this.drawMarker(StringTable4.strings[587], 330, 8.545454545454545 * 0.08776595744680851);
            this.drawMarker(StringTable4.strings[588], 345, 0.627906976744186 * 1.1944444444444444);
        }
    }
    
    public CompassHud() {
        super(StringTable4.strings[562], 14);
        // The count defaults to the last of its three options, value 2, so every marker tier shows
        // by default.
        this.countSetting = new Setting(this, StringTable4.strings[563]).setNumber(2).setStrings(new String[] {ShaderStrings.strings[488], ShaderStrings.strings[489], ShaderStrings.strings[490]});
        this.visibleToggle = new Setting(this, StringTable.strings[98]).setBoolean(true);
        this.shadowToggle = new Setting(this, DialogMessages.strings[653]).setBoolean(true);
        this.sizeSetting = new Setting(this, DialogMessages.strings[167]).setNumber(150).setIntTriple(10, 300, 1);
        this.scaleBox = new Setting(this, StringTable4.strings[564]).setNumber(500).setIntTriple(200, 1200, 1);
        this.tintSetting = new Setting(this, StringTable4.strings[565]).setRange(-1, 0);
        this.fontColor = new Setting(this, StringTable4.strings[566]).setRange(-1, 0);
        this.setEnabled(true);
        this.setLook(new LookState(Anchor.TOP_LEFT, 0.0f, 0.0f));
    }
    
    @Override
    public int getWidth() {
        return this.sizeSetting.getInt();
    }
    
    // Small triangle pointing at the current heading
    private void drawArrow() {
        final VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
        final VertexBuilder buffer = holder.getBuffer();
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFunc(770, 771, 1, 0);
        final int tint = this.tintSetting.getEffectiveInt();
        // Each tint channel byte is divided by 255 (each divisor's product), giving an opaque flat
        // colour; texturing is switched off so that colour is what shows.
        GlStateManager.color((tint >> 16 & 0xFF) / (39.5f * 6.455696f), (tint >> 8 & 0xFF) / (1.3888888f * 183.6f), (tint & 0xFF) / (0.95f * 268.42105f), 1.0f);
        buffer.begin(6, VertexFormats.POSITION);
        // The apex sits at the centre, 3 units from the base along y; the base spans 6 units along
        // the strip's top edge.
        buffer.addVertex(this.centerX, this.originY + 3, 0.0).nextVertex();
        buffer.addVertex(this.centerX + 3, this.originY, 0.0).nextVertex();
        buffer.addVertex(this.centerX - 3, this.originY, 0.0).nextVertex();
        holder.flushBuffer();
        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }
    
    @Override
    public int getHeight2() {
        return 20;
    }
}
