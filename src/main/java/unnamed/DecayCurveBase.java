package unnamed;

/**
 * A timed curve from 0 to 1 over a fixed duration in milliseconds, measured from start(). Before
 * start() and after reset() it stands at 0; subclasses shape the linear value in computeValue.
 */
public class DecayCurveBase {

	private final long duration;
	private long startTime = -1L;

	public DecayCurveBase(long duration) {
		this.duration = duration;
	}

	public void start() {
		this.startTime = System.currentTimeMillis();
	}

	public void reset() {
		this.startTime = -1L;
	}

	public boolean isRunning() {
		return this.startTime >= 0L && System.currentTimeMillis() - this.startTime < this.duration;
	}

	public boolean isFinished() {
		return this.startTime >= 0L && System.currentTimeMillis() - this.startTime >= this.duration;
	}

	// Linear share of the duration that has passed, held at 1 once it is over
	protected float computeValue() {
		if (this.startTime < 0L) {
			return 0.0F;
		}
		float value = (float) (System.currentTimeMillis() - this.startTime) / (float) this.duration;
		return value < 0.0F ? 0.0F : (value > 1.0F ? 1.0F : value);
	}

	public float getValue() {
		return this.computeValue();
	}
}
