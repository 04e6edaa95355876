/*
 * Adds each input to a running total and returns a damped step toward that total, limited by a
 * running average of recent steps.
 */
package unnamed;

public class SmoothedFloat {
    private float position;
    private float lastOutput;
    private float smoothing;

    public void reset() {
        this.position = 0.0F;
        this.lastOutput = 0.0F;
        this.smoothing = 0.0F;
    }

    /**
     * Smooth the rotations
     */
    public float smooth(float positionIn, float changeIn) {
        this.position += positionIn;
        float f = (this.position - this.lastOutput) * changeIn;
        this.smoothing += (f - this.smoothing) * 0.5F;

        // A step larger than the average in the same direction is cut to the average. With total
        // 10, lastOutput 0 and changeIn 1, f is 10, the average becomes 5, and 5 is returned.
        if (f > 0.0F && f > this.smoothing || f < 0.0F && f < this.smoothing) {
            f = this.smoothing;
        }

        this.lastOutput += f;
        return f;
    }
}
