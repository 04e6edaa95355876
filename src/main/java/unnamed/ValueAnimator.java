package unnamed;

import java.util.function.DoubleUnaryOperator;

/**
 * Moves a value from where it stands toward a target over a time in seconds, shaped by an easing
 * function. Calling startAnimation again with the same target lets the running animation go on,
 * so callers may call it every frame; update recomputes the current value from the clock.
 */
public class ValueAnimator {
    private double start;
    private double target;
    private double current;
    private double duration;
    private long startNanos;
    private DoubleUnaryOperator easing = Easings.easeLinear;

    /**
     * fromCurrent starts a new animation at the value reached so far; otherwise it starts at the
     * previous target.
     */
    public void startAnimation(double target, double duration, DoubleUnaryOperator easing, boolean fromCurrent) {
        if (target == this.target) {
            return;
        }

        this.start = fromCurrent ? this.current : this.target;
        this.target = target;
        this.duration = duration;
        this.easing = easing;
        this.startNanos = System.nanoTime();
    }

    public void update() {
        double elapsed = (System.nanoTime() - this.startNanos) / 1.0E9D;
        double progress = this.duration <= 0.0D ? 1.0D : Math.min(1.0D, elapsed / this.duration);
        this.current = this.start + (this.target - this.start) * this.easing.applyAsDouble(progress);
    }

    public double getCurrent() {
        return this.current;
    }
}
