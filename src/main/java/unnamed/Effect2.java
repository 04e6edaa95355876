package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * A drawing effect applied to each glyph shape when a font's glyphs are drawn into the cache
 * image. Its settings are listed as property descriptors and can be set back from such a list.
 */
public interface Effect2 {
	/**
	 * Draws the effect for one glyph shape on the layer.
	 */
	void render(BufferedImage cacheBuffer, Graphics2D graphics, Layer layer, ShapeSource shape);

	/**
	 * The effect's settings, as property descriptors in the effect's own order.
	 */
	List describeProperties();

	/**
	 * Sets the effect's settings from descriptors like those describeProperties returns.
	 */
	void applyProperties(List values);
}
