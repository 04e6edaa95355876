/*
 * Fills a shape with a vertical two-colour linear gradient whose band height, position and repeat
 * mode can be set. describeProperties reports the current colours, offset, ratio and cyclic flag,
 * and applyProperties writes edited values back into the same fields by matching keys against
 * AbilityKeys.strings. render reads those fields on every call, so any change shows on the next
 * render.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GradientFill implements Effect2 {
	private Color startColor = Color.cyan, endColor = Color.blue;
	// Allows you to position the gradient within the panel.
	private int offset = 0x7026 & 0x918;
	// Fraction of the layer height covered by the gradient. 0.5 gives half the panel filled with the gradient, the rest with solid fill.
	private float ratio = 1;
	private boolean cyclic;

	/**
	 * Keys that match no entry are ignored, and if a key appears twice the later value wins. Each
	 * value is cast to the field's boxed type, so a value of another type throws
	 * ClassCastException.
	 */
	@Override
	public void applyProperties(List values) {
		for(Object o: values) {
			FormField item = (FormField)o;
			if(item.getKey().equals(AbilityKeys.strings[0x3ee & ~0x2c11 & (~0x7401 & 0x6bfe)]))
				this.startColor = (Color)item.getValue();
			else if(item.getKey().equals(AbilityKeys.strings[0x47ef & 0x73ef & (~0x1810 & 0x27ff)]))
				this.endColor = (Color)item.getValue();
			else if(item.getKey().equals(AbilityKeys.strings[~0x6c0e & ~0x1c0e & (0xffb & ~0x1405)]))
				this.offset = (Integer)item.getValue();
			else if(item.getKey().equals(AbilityKeys.strings[~0x3830 & 0xf7f & (0x2b7b & 0x375b)]))
				this.ratio = (Float)item.getValue();
			else if(item.getKey().equals(AbilityKeys.strings[0x13f7 & 0x73ff & (0x43f3 & ~0x7408)]))
				this.cyclic = (Boolean)item.getValue();
		}
	}

	@Override
	public List describeProperties() {
		List result = new ArrayList();
		result.add(PropertyDescriptor.create(AbilityKeys.strings[~0x7810 & ~0x1c10 & (0xbee & ~0x2810)], startColor));
		result.add(PropertyDescriptor.create(AbilityKeys.strings[0x47ef & 0x3ef & (~0x5c00 & ~0x5410)], endColor));
		result.add(PropertyDescriptor.create(AbilityKeys.strings[~0x807 & ~0x5c08 & (~0x640b & 0x43fc)], offset, AbilityKeys.strings[~0x3408 & ~0x6404 & (0x3f1 & 0x27f9)]));
		// The 0 and 1 passed next to ratio match the fraction range that the field holds.
		result.add(PropertyDescriptor.create(AbilityKeys.strings[0x535b & ~0x2424 & (0x7ef & 0x174f)], ratio, 0.0F, 1.0F, AbilityKeys.strings[~0x2c01 & 0x4bfe & (~0x6004 & 0xbf7)]));
		result.add(PropertyDescriptor.create(AbilityKeys.strings[0x2bff & 0x3bf3 & (0x77f7 & 0x47f3)], cyclic, AbilityKeys.strings[~0x6c0b & 0x33f4 & (0x23fe & ~0x5401)]));
		return result;
	}

	public Color getEndColor() {
		return endColor;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setEndColor(Color endColor) {
		this.endColor = endColor;
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public Color getStartColor() {
		return startColor;
	}

	public void setStartColor(Color startColor) {
		this.startColor = startColor;
	}


	public float getRatio() {
		return ratio;
	}

	@Override
	public void render(BufferedImage cacheBuffer, Graphics2D graphics, Layer layer,
			ShapeSource shape) {
		int height = layer.getHeight();
		// ratioHeight is the band height in pixels. For example, a 100-pixel layer with ratio 0.5
		// gives a 50-pixel band running from start to start + 50.
		float ratioHeight = height * ratio;
		// The gradient is centred on the middle of the layer and shifted by offset.
		float start = -shape.getY() + layer.getY() + offset + height / (0x632 & 0x1006) - ratioHeight / 2;
		// Both points have x = 0, so the colour changes only with y. Outside the band,
		// GradientPaint repeats the colours back and forth when cyclic is true and holds the end
		// colours otherwise.
		graphics.setPaint(new GradientPaint(0, start, startColor, 0, 
			start + ratioHeight, endColor, cyclic));

		graphics.fill(shape.getShape());
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public int getOffset() {
		return offset;
	}

	@Override
	public String toString() {
		return AbilityKeys.strings[~0x7812 & ~0x5002 & (0x7bff & 0x3bfd)];
	}

	public GradientFill() {}
	
	/**
	 * offset and cyclic keep their field defaults.
	 */
	public GradientFill(Color startColor, Color endColor, float ratio) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.ratio = ratio;
	}
}
