/*
 * A glyph effect that paints every shape it is given in one colour, leaving the cache image and
 * layer unused. Its colour is offered as a single editable property, under the same key that
 * toString returns, and applyProperties writes back the value of any form field with that key.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills each glyph shape with one solid colour (white unless set).
 */
public class ColorEffect implements Effect2 {
	private Color color = Color.white;

	public ColorEffect() {
	}

	public ColorEffect(Color color) {
		this.color = color;
	}

	@Override
	public void render(BufferedImage cacheBuffer, Graphics2D graphics, Layer layer, ShapeSource shape) {
		graphics.setColor(this.color);
		graphics.fill(shape.getShape());
	}

	@Override
	public List describeProperties() {
		List result = new ArrayList();
		result.add(PropertyDescriptor.create(DialogMessages.strings[0x28e], this.color));
		return result;
	}

	/**
	 * Only the colour is read; other keys are ignored.
	 */
	@Override
	public void applyProperties(List values) {
		for (Object o : values) {
			FormField item = (FormField) o;
			if (item.getKey().equals(DialogMessages.strings[0x28e])) {
				// The value is cast to Color, so a field under this key holding anything else
				// throws ClassCastException.
				this.color = (Color) item.getValue();
			}
		}
	}

	@Override
	public String toString() {
		return DialogMessages.strings[0x28e];
	}
}
