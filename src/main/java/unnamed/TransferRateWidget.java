/*
 * Shows a transfer screen that reports a rate computed from the public counters bytesDone and
 * elapsedTime. initGui must run before drawScreen, because drawProgressBar reads the layout it
 * creates. Each frame, drawScreen either shows two messages and adds one button when the rate
 * equals a fixed value, or prints the rate, byte count and time and draws a bar whose filled width
 * is the rate. actionPerformed stops the client when a button with id 0 is pressed.
 */
package unnamed;

import java.text.DecimalFormat;

public class TransferRateWidget extends GuiScreenBase {
    /**
     * Pattern for the printed rate, set once in the constructor.
     */
    private final DecimalFormat rateFormat;
    private ResolutionScaler layout;
    public long bytesDone;
    public long elapsedTime;

    /**
     * Empty override, so keys typed on this screen have no effect.
     */
    @Override
    protected void keyTyped(final char typedChar, final int keyCode) {
    }

    /**
     * Negative progress draws nothing. The bar is positioned from the scaled screen size and a
     * fixed bar width, and both quads go into one buffer flushed once, with texturing off because
     * the vertices carry only position and colour.
     */
    private void drawProgressBar(final double progress) {
        if (progress >= 0.0) {
            final VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
            final VertexBuilder render = vertexBufferHolder.getBuffer();

            final int width = this.layout.getWidth();
            final int height = this.layout.getHeight();

            final int barWidth = 0xc74 & 0x40ec;
            final int barHeight = ~0x3eed & 0x1c2e;
            final int x = width / (0x38e & 0x52) - barWidth / (0x4043 & 0x27aa);
            final int y = height / (0x400a & 0xb06) + (0x4212 & ~0x7e83);

            GlStateManager.disableTexture2D();
            render.begin(0x5007 & 0x25ef, VertexFormats.POSITION_COLOR);
            // background quad
            render.addVertex(x, y, 0.0).setColorBytes(0x8d8 & ~0x2f5b, 0x982 & ~0x6d7b, ~0x2f7e & 0x23f0, 0x70ff & 0xff).nextVertex();
            render.addVertex(x, y + barHeight, 0.0).setColorBytes(~0x682f & 0x2080, 0xa81 & 0x40ce, 0x6980 & 0x88, 0x10ff & ~0x1f00).nextVertex();
            render.addVertex(x + barWidth, y + barHeight, 0.0).setColorBytes(~0x7f7f & 0x70b4, ~0x756d & 0x35e0, 0x4a6 & 0xac1, 0x1ff & 0x42ff).nextVertex();
            render.addVertex(x + barWidth, y, 0.0).setColorBytes(0x2490 & 0xc2, ~0x4b59 & 0x40c1, ~0x7c7d & 0x2cac, 0x11ff & 0x4cff).nextVertex();
            // filled part, as wide as the progress value
            render.addVertex(x, y, 0.0).setColorBytes(0x5180 & 0x28e8, 0x4cff & 0x20ff, 0xc1 & 0x5280, 0x58ff & 0x2ff).nextVertex();
            render.addVertex(x, y + barHeight, 0.0).setColorBytes(0x4c0 & ~0x765b, 0xff & 0x54ff, 0x308d & 0x6b0, 0x28ff & 0xff).nextVertex();
            // progress is used directly as the fill width in screen units, so a progress of 30
            // fills 30 units from the bar's left edge.
            render.addVertex(x + progress, y + barHeight, 0.0).setColorBytes(~0x5f73 & 0x1280, 0x2bff & 0x50ff, ~0x7f77 & 0x7aa0, 0x6ff & 0xff).nextVertex();
            render.addVertex(x + progress, y, 0.0).setColorBytes(~0x5753 & 0x4782, 0x15ff & 0x48ff, 0x21e0 & 0x188a, 0x61ff & 0xaff).nextVertex();
            vertexBufferHolder.flushBuffer();
            GlStateManager.enableTexture2D();
        }
    }

    @Override
    protected void actionPerformed(final Button button) {
        // Only button id 0 reacts, and it stops the client.
        if (button.id == 0) {
            this.minecraft.stopRunning();
        }
    }

    @Override
    public void initGui() {
        this.layout = new ResolutionScaler(this.minecraft);
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        this.renderBackground();
        // bytesDone times a constant is divided by elapsedTime in float arithmetic, so an
        // elapsedTime of 0 yields infinity or NaN rather than an exception.
        final float rate = (float)(this.bytesDone * (0x2c2164L & 0x9c3fc00c408058ecL)) / this.elapsedTime;
        // An exact float comparison against a fixed value selects the message branch.
        if (rate == 53.68421F * 1.862745F) {
            this.drawCenteredString(this.fontRenderer, I18n.format(StringTable4.strings[0x157d & 0x117d & (0x47fd & ~0x80)], new Object[0x4c & 0x5c00]), this.width / (~0x2bf9 & 0x9ca), ~0x3e91 & 0x107e, 0x12ffffff & 0x80ffffff);
            this.drawCenteredString(this.fontRenderer, I18n.format(StringTable4.strings[0x537f & 0x3b7f & (~0x3a01 & ~0x3200)], new Object[0x4014 & ~0x7b9f]), this.width / (0x52a & 0x847), 0x187a & 0x5f9, 0x20ffffff & 0x96ffffff);
            // drawScreen runs every frame, so the empty check limits this to a single added
            // button.
            if (this.buttons.isEmpty()) {
                this.buttons.add(new Button(~0x7ceb & 0x1001, this.width / (0x1003 & ~0x1ead) - (0x44f4 & 0x366), this.height / (0x3006 & 0x426) + (0x878 & 0x7078), I18n.format(StringTableQ.strings[0x61ff & 0x6bef & (~0x6c50 & ~0x6c10)], new Object[~0x7eff & 0xee0])));
            }
        }
        else {
            this.drawCenteredString(this.fontRenderer, I18n.format(StringTable4.strings[~0x6080 & ~0x7c80 & (0x1bff & ~0x7a00)], new Object[0x203 & 0x312c]), this.width / (0x1222 & 0x2cd2), 0x6f & 0x30ee, 0xffffff & 0x90ffffff);
            // Both the byte count and elapsedTime go through formatBytes, so the time is shown
            // with the same unit scaling as the bytes.
            this.drawCenteredString(this.fontRenderer, I18n.format(StringTable4.strings[~0x3c5c & ~0x7c5d & (~0xe67 & 0x499d)], new Object[0x4a2b & 0x2494]) + StringTableQ.strings[~0x4105 & 0x60fb & (0x2c7a & 0x1d5e)] + this.rateFormat.format(rate) + StringTable4.strings[0x3585 & 0x3597 & (~0x6a66 & ~0x5e64)] + this.formatBytes(this.bytesDone) + StringTableQ.strings[0x6096 & 0xde & (~0x6e61 & ~0x4cb0)] + this.formatBytes(this.elapsedTime) + StringTableQ.strings[0x393b & 0x6a33 & (0x14cf & 0x5cef)], this.width / (0x4142 & 0x28e), 0x1678 & 0x48fc, 0x4ffffff & 0xffffff);
            // The float rate is widened to double and used as the bar's fill width.
            this.drawProgressBar(rate);
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Values under a threshold, including zero and negatives, print raw with a suffix. Larger
     * values take exp as the truncated logarithm in a fixed base, divide by that base to the power
     * exp and pick a unit letter from a string at exp minus an offset.
     */
    private String formatBytes(final long bytes) {
        if (bytes < (0x20800559L & 0x62c3252ad044c400L)) {
            return bytes + AbilityKeys.strings[~0x7846 & ~0x6a43 & (0x23bc & 0x67bd)];
        }
        final int exp = (int)(Math.log(bytes) / Math.log(0.1780821917808219 * 5750.153846153847));
        return String.format(StringTable4.strings[0x75b2 & ~0x4c5d & (0x5dc6 & 0x49ce)], bytes / Math.pow(1339.076923076923 * 0.7647058823529411, exp), String.valueOf(AbilityKeys.strings[0x27f9 & 0xbfb & (~0x2c46 & ~0x6646)].charAt(exp - (~0x7f6e & 0x1a41))));
    }

    public TransferRateWidget() {
        this.rateFormat = new DecimalFormat(StringTable4.strings[~0x1283 & ~0x1281 & (0x59ff & 0x31fe)]);
    }
}
