package unnamed;

/**
 * A curve that eases in and out along half a cosine wave: (1 - cos(pi * t)) / 2.
 */
public class CosineFade extends DecayCurveBase {

	public CosineFade(long duration) {
		super(duration);
	}

	@Override
	protected float computeValue() {
		return (1.0F - (float) Math.cos(Math.PI * super.computeValue())) / 2.0F;
	}

	/**
	 * Whether the fade has been started since it was made or last reset; it stays true once the
	 * duration is over.
	 */
	public boolean isDone() {
		return this.isRunning() || this.isFinished();
	}

	/**
	 * The linear share of the duration that has passed, without the easing.
	 */
	public float getProgress() {
		return super.computeValue();
	}

	/**
	 * Starts the fade now unless it is already running.
	 */
	public void trigger() {
		if (!this.isRunning()) {
			this.start();
		}
	}
}
