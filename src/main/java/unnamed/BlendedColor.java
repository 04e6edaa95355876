package unnamed;

import java.awt.Color;

/**
 * A colour that fades between two ARGB values: the first while its owner is not hovered, the
 * second while it is. Each call to blendColor moves the fade toward the requested end by the
 * time passed since the previous call, so a full fade takes FADE_MILLIS whatever the frame rate.
 */
public class BlendedColor {
    private static final long FADE_MILLIS = 200L;
    private final int startColor;
    private final int endColor;
    private float progress;
    private long lastTime = -1L;

    public BlendedColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public Color blendColor(boolean toEnd) {
        long now = System.currentTimeMillis();
        if (this.lastTime >= 0L) {
            float step = (float) (now - this.lastTime) / (float) FADE_MILLIS;
            this.progress = toEnd ? Math.min(1.0F, this.progress + step) : Math.max(0.0F, this.progress - step);
        }
        this.lastTime = now;
        return new Color(mix(this.startColor, this.endColor, this.progress), true);
    }

    /**
     * Mixes each of the four 8-bit channels on its own; t 0 gives from, t 1 gives to.
     */
    static int mix(int from, int to, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            result |= Math.round(a + (b - a) * t) << shift;
        }
        return result;
    }
}
