/*
 * Strokes a path into a rough border. A BasicStroke of the owner's width first turns the path into
 * the outline of a strip, and that outline is flattened into straight segments. Points are placed
 * along it every segmentLength units, and each point is shifted randomly in x and y by up to
 * roughness. The path is returned without being widened further.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

class RoughStroke implements Stroke {
	private static final float unit = 1;
	final RoughOutline outline;

	@Override
	public Shape createStrokedShape(Shape strip) {
		GeneralPath shape = new GeneralPath();
		// Borrow a BasicStroke object to convert the center line to a strip.
		BasicStroke s = new BasicStroke(outline.getWidth(), BasicStroke.CAP_SQUARE, outline.getJoinStyle());
		Shape outside = s.createStrokedShape(strip);
		// Walk the outline of the strip as straight line segments.
		PathIterator iterator = new FlatteningPathIterator(outside.getPathIterator(null), unit);
		float currentX = 0, currentY = 0, contourX = 0, contourY = 0, deltaX, deltaY, deltaC = 0;
		int sign = ~0x57fe & 0x202;
		float[] coords = new float[0x706 & 0x6016];
		while(!iterator.isDone()) {
			switch(iterator.currentSegment(coords)) {
				case PathIterator.SEG_MOVETO:
					contourX = currentX = jitter(coords[~0x2dee & 0x2588]);
					contourY = currentY = jitter(coords[~0x7ffe & 0x649]);
					shape.moveTo(contourX, contourY);
					// Resetting deltaC to 0 makes the first point of each contour land on its
					// start.
					deltaC = 0;
					break;
				// After pointing coords at the contour start, this case falls through to
				// SEG_LINETO and draws a line back, without calling closePath.
				case PathIterator.SEG_CLOSE:
					// Line to the first corner.
					coords[0x600 & 0x2086] = contourX;
					coords[0x4401 & ~0x5c62] = contourY;
				case PathIterator.SEG_LINETO:
					float newX = jitter(coords[~0x7fdd & 0xd]);
					float newY = jitter(coords[0x4803 & 0x3009]);
					deltaX = newX - currentX;
					deltaY = newY - currentY;
					float length = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
					// For example, with segmentLength 1 and a 3.5-unit segment reached with deltaC
					// 0, points fall at 0, 1, 2 and 3. deltaC ends at 4, so 0.5 carries into the
					// next segment.
					if(length >= deltaC) {
						float scale = unit / length;
						while(length >= deltaC) {
							shape.lineTo(jitter(currentX + deltaX * deltaC * scale), jitter(currentY + deltaY * deltaC * scale));
							deltaC += outline.segmentLength;
						}
					}
					deltaC -= length;
					currentX = newX;
					currentY = newY;
					break;
			}
			iterator.next();
		}
		return shape;
	}
	
	// Moves a coordinate by a random amount scaled by the roughness.
	private float jitter(float coord) {
		// Math.random() * 2 - 1 lies in [-1, 1), so a roughness of 2 shifts a coordinate by
		// anything from -2 up to just under 2.
		return coord + ((float)Math.random() * 2.0F - 1.0F) * outline.roughness;
	}

	RoughStroke(RoughOutline outline) {
		this.outline = outline;
	}
}
