/*
 * Draws a shape's boundary with a pen whose colour, width and join style can be set. render uses
 * an installed Stroke when there is one, and otherwise a square-capped BasicStroke built from
 * width and joinStyle; subclasses install their own Stroke in their constructors.
 * describeProperties and applyProperties exchange colour, width and join style, keyed by entries
 * of DialogMessages.strings.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Outline implements Effect2 {
	private float width = 2;// width of the pen when drawing the boundary
	private int joinStyle = BasicStroke.JOIN_BEVEL;
	private Color color = Color.BLACK;
	/**
	 * This is null unless a subclass or caller installs a stroke. While it is null, strokes are
	 * built from width and joinStyle on demand.
	 */
	private Stroke stroke;

	public Outline() {
	}

	public Outline(int width, Color color) {
		this.width = width;
		this.color = color;
	}

	@Override
	public List describeProperties() {
		List result = new ArrayList();
		result.add(PropertyDescriptor.create(DialogMessages.strings[~0x5910 & ~0x4d21 & (0x1bbf & 0xe9e)], color));
		result.add(PropertyDescriptor.create(DialogMessages.strings[~0x3c10 & 0x12ef & (~0x7648 & ~0x7610)], width, 0.8780488F * 0.11388889F, 682.2439F * 1.4642857F, DialogMessages.strings[0x73f9 & 0x7bf9 & (~0x7c00 & 0x3d5)]));
		// The join style is sent as the decimal string of its int and comes back through
		// Integer.parseInt in applyProperties. The chosen value must therefore be a numeric
		// string, or parsing throws NumberFormatException.
		result.add(PropertyDescriptor.create(DialogMessages.strings[0x3ff & 0x77fa & (~0x428 & ~0x5420)], String.valueOf(joinStyle), new String[][] {
			{ DialogMessages.strings[~0x7808 & ~0x582c & (0x67f3 & 0x3f3)],
					DialogMessages.strings[0x22db & 0x4a9b & (~0x7e60 & ~0x3360)] }, 
			{ DialogMessages.strings[0x73dc & 0x13dc & (0x2bde & 0xff4)], StringTableQ.strings[~0x7da4 & 0x285b & (0x1bfb & 0x68ff)] }, 
			{ DialogMessages.strings[0x3bdf & 0x73d7 & (0x63f7 & 0x5bd5)], DialogMessages.strings[~0x1c98 & 0x5366 & (~0x4c84 & 0x753)] } }, DialogMessages.strings[0x63d7 & ~0x1c00 & (~0x4c29 & ~0x6c29)]));
		return result;
	}

	@Override
	public String toString() {
		return DialogMessages.strings[~0x5823 & ~0x1c2f & (~0x7026 & 0x6ffb)];
	}

	public Stroke getStroke() {
		// A new BasicStroke is built on every call, so a change to width or joinStyle appears on
		// the next call.
		if(stroke == null)
			return new BasicStroke(width, BasicStroke.CAP_SQUARE, joinStyle);
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setJoinStyle(int joinStyle) {
		this.joinStyle = joinStyle;
	}

	@Override
	public void render(BufferedImage cacheBuffer, Graphics2D graphics, Layer layer,
			ShapeSource shape) {
		// Drawing happens on a copy of the graphics context, so the stroke and colour set here do
		// not stay on the caller's context. The copy is disposed after drawing.
		graphics = (Graphics2D) graphics.create();
		if(stroke != null)
			graphics.setStroke(stroke);
		else
			graphics.setStroke(getStroke());
		graphics.setColor(color);
		graphics.draw(shape.getShape());
		graphics.dispose();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getJoinStyle() {
		return joinStyle;
	}

	public Color getColor() {
		return color;
	}

	@Override
	public void applyProperties(List values) {
		Iterator iterator = values.iterator();
		while(iterator.hasNext()) {
			FormField item = (FormField)iterator.next();
			// Keys that match none of the three are ignored. A width value that is not a Float
			// throws ClassCastException.
			if(item.getKey().equals(DialogMessages.strings[0x2a9e & 0x6bf & (0x2e8f & ~0x6870)]))
				this.color = (Color)item.getValue();
			else if(item.getKey().equals(DialogMessages.strings[0xb7 & 0x6aff & (0x4aaf & 0x52bf)]))
				this.width = ((Float)item.getValue()).floatValue();
			else if(item.getKey().equals(DialogMessages.strings[~0xc28 & 0x57d3 & (~0x7825 & ~0x6824)]))
				this.joinStyle = Integer.parseInt((String)item.getValue());
		}
	}

	public float getWidth() {
		return width;
	}
}
