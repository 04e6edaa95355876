/*
 * Callbacks that WorldBorder calls after it stores a new value, one per notifying setter plus
 * lerpSize, which passes the old size, the new size and the duration in milliseconds.
 */
package unnamed;

public interface WorldBorderListener
{
	void onSizeChanged(WorldBorder border, double newSize);

	void onWarningDistanceChanged(WorldBorder border, int newDistance);

	void onWarningTimeChanged(WorldBorder border, int newTime);

	void onDamagePerBlockChanged(WorldBorder border, double newDamage);

	void onSizeLerpStarted(WorldBorder border, double oldSize, double newSize, long time);

	void onCenterChanged(WorldBorder border, double x, double z);

	void onDamageBufferChanged(WorldBorder border, double newSize);
}
