package unnamed;

/**
 * The six 20x20 faces of a ToggleWidget on the button texture: the toggled column at x 0, the
 * untoggled one at x 20, with the normal, hovered and disabled rows from y 146 down.
 */
public enum ToggleSprite {
	TOGGLED(0, 146),
	TOGGLED_HOVERED(0, 166),
	TOGGLED_DISABLED(0, 186),
	NORMAL(20, 146),
	HOVERED(20, 166),
	DISABLED(20, 186);

	private final int textureX;
	private final int textureY;

	ToggleSprite(int textureX, int textureY) {
		this.textureX = textureX;
		this.textureY = textureY;
	}

	public int getTextureX() {
		return this.textureX;
	}

	public int getTextureY() {
		return this.textureY;
	}
}
