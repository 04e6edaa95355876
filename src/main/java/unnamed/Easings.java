package unnamed;

import java.util.function.DoubleUnaryOperator;

/**
 * Easing curves for animations: each maps the share of the duration that has passed (0 to 1) to
 * the share of the way to the target (0 to 1).
 */
public final class Easings {
	/** Constant speed. */
	public static final DoubleUnaryOperator easeLinear = t -> t;
	/** Starts slowly and ends at full speed, along a quarter sine wave. */
	public static final DoubleUnaryOperator easeInSine = t -> 1.0D - Math.cos(t * Math.PI / 2.0D);
	/** Starts at full speed and slows to a stop, along a quarter sine wave. */
	public static final DoubleUnaryOperator easeOutSine = t -> Math.sin(t * Math.PI / 2.0D);

	private Easings() {
	}
}
