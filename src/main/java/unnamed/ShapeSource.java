package unnamed;

import java.awt.Shape;

/**
 * One glyph as the effects draw it into a font's cache image: its outline shape, already placed
 * where the glyph goes in the image, and the y of the glyph's top in the image, so an effect can
 * line up things like a gradient with the glyph.
 */
public class ShapeSource {
	private final Shape shape;
	private final int y;

	public ShapeSource(Shape shape, int y) {
		this.shape = shape;
		this.y = y;
	}

	public Shape getShape() {
		return this.shape;
	}

	public int getY() {
		return this.y;
	}
}
