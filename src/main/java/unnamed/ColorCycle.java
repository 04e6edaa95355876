/*
 * Holds an ARGB color plus a flag and a speed value; while the flag is set, getRgb returns a fully
 * saturated hue that cycles with wall-clock time and keeps the stored alpha. BuildScreen fills it
 * from a color picker's color, chroma toggle and speed slider.
 */
package unnamed;

import java.awt.Color;

public class ColorCycle {

    public ColorCycle(int mask, boolean reversed, int phaseOffset) {
        this.mask = mask;
        this.reversed = reversed;
        this.phaseOffset = phaseOffset;
    }

    public int getPhaseOffset() {
        return this.phaseOffset;
    }

    // keeps the alpha byte of the stored color
    public int colorAt(float progress) {
        return RenderUtils.withAlpha(Color.HSBtoRGB(progress, 1.0f, 1.0f), this.mask >> 24 & 0xff);
    }

    public float getPeriod() {
        // Cycle length in ms: phaseOffset 50 gives 5000 and 99 gives 100, while 100 gives 0, which
        // makes the modulo in getProgress throw ArithmeticException.
        return (100 - this.phaseOffset) * 100;
    }

    public int getMask() {
        return this.mask;
    }

    public int currentColor() {
        return this.colorAt(this.getProgress());
    }

    // the cycling color while the cycle is on, else the stored color
    public int getRgb() {
        return this.reversed ? this.currentColor() : this.mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setPhaseOffset(int phaseOffset) {
        this.phaseOffset = phaseOffset;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    // position within the current cycle, from 0 to 1
    public float getProgress() {
        return System.currentTimeMillis() % (long) this.getPeriod() / this.getPeriod();
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    private boolean reversed;

    private int phaseOffset;

    private int mask;
}
