package unnamed;

/**
 * Whether the world border is moving, and the colour its wall is drawn in for that state.
 */
public enum BorderStatus {
	GROWING(0x40ff80),
	SHRINKING(0xff3030),
	STATIONARY(0x20a0ff);

	private final int color;

	private BorderStatus(int color) {
		this.color = color;
	}

	public int getColor() {
		return this.color;
	}
}
