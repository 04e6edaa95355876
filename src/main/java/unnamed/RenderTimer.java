package unnamed;

/**
 * The game's clock: each updateTimer turns the real time passed since the previous call into
 * whole game ticks to run (ticks) and the fraction of a tick left over, which rendering uses to
 * interpolate between the last two ticks (renderPartialTicks). A gap longer than a second, such
 * as a stall or a paused debugger, counts as one second, and at most 10 ticks run per call.
 */
public class RenderTimer {
	private final float ticksPerSecond;
	private long lastTimeNanos;
	private float elapsedPartialTicks;
	/** whole ticks to run this frame, from 0 to 10 */
	public int ticks;
	/** the part of a tick passed since the last whole one, from 0 up to 1 */
	public float renderPartialTicks;

	public RenderTimer(float ticksPerSecond) {
		this.ticksPerSecond = ticksPerSecond;
		this.lastTimeNanos = System.nanoTime();
	}

	public void updateTimer() {
		long now = System.nanoTime();
		updateTimer(now - this.lastTimeNanos);
		this.lastTimeNanos = now;
	}

	void updateTimer(long elapsedNanos) {
		long elapsed = Math.max(0L, Math.min(elapsedNanos, 1000000000L));
		this.elapsedPartialTicks += elapsed * this.ticksPerSecond / 1.0E9F;
		this.ticks = (int)this.elapsedPartialTicks;
		this.elapsedPartialTicks -= this.ticks;
		if (this.ticks > 10) {
			this.ticks = 10;
		}
		this.renderPartialTicks = this.elapsedPartialTicks;
	}
}
