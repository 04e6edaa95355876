/*
 * Flattens a path into straight segments and walks them, placing a vertex every spacing units and
 * alternating left and right of the line by roughness. It then widens the resulting zigzag with a
 * square-capped BasicStroke that uses the owner's width and join style.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

class HatchStroke implements Stroke {
	/**
	 * This value is the flatness given to FlatteningPathIterator and also the numerator of scale.
	 */
	private static final float unit = 1;
	final HatchOutline owner;

	@Override
	public Shape createStrokedShape(Shape strip) {
		GeneralPath shape = new GeneralPath();
		// Walk the path as straight line segments.
		PathIterator iterator = new FlatteningPathIterator(strip.getPathIterator(null), unit);
		// deltaC is the distance from the current segment's start to the next vertex. It restarts
		// at half the spacing at each moveTo.
		float currentX = 0, currentY = 0, contourX = 0, contourY = 0, deltaX, deltaY, deltaC = 0;
		float[] coords = new float[0x203f & 0x306];
		int segmentCount = 0x579 & ~0x77ff;
		int isOdd = ~0x7ffd & 0x461;

		while(!iterator.isDone()) {
			int segType = iterator.currentSegment(coords);
			
			switch(segType) {
				case PathIterator.SEG_MOVETO:
					contourX = currentX = coords[0x1398 & 0x21];
					contourY = currentY = coords[~0x3686 & 0x2201];
					shape.moveTo(contourX, contourY);
					deltaC = owner.spacing / 2;
					break;
				case PathIterator.SEG_LINETO:
				case PathIterator.SEG_CLOSE:
					if(segType == PathIterator.SEG_CLOSE) {
						// Line to the first corner.
						coords[~0x66ff & 0x2070] = contourX;
						coords[0x1a05 & 0x6423] = contourY;
					}
					float newX = coords[0x41c1 & 0x2e28];
					float newY = coords[0x1c23 & ~0x7ee2];
					deltaX = newX - currentX;
					deltaY = newY - currentY;
					float length = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
					// For example, with spacing 4 and a 10-unit segment reached with deltaC 2,
					// vertices fall at 2, 6 and 10. deltaC then reaches 14, and 14 - 10 = 4
					// carries into the next segment.
					if(length >= deltaC) {
						// (deltaX, deltaY) * scale is the unit direction of the segment, and
						// (deltaY, -deltaX) * scale is perpendicular to it, so roughness is the
						// vertex's distance from the line.
						float scale = unit / length;
						while(length >= deltaC) {
							float baseX = currentX + deltaC * deltaX * scale;
							float baseY = currentY + deltaC * deltaY * scale;
							// Alternate sides of the path to draw a zigzag.
							if((isOdd & (0x14d & ~0x7ffe)) == 0)
								shape.lineTo(baseX + owner.roughness * deltaY * scale, baseY - owner.roughness * deltaX * scale);
							else
								shape.lineTo(baseX - owner.roughness * deltaY * scale, baseY + owner.roughness * deltaX * scale);
							deltaC += owner.spacing;
							isOdd++;
						}
					}
					deltaC -= length;
					currentX = newX;
					currentY = newY;
					if(segType == PathIterator.SEG_CLOSE)
						shape.closePath();
					break;
			}
			iterator.next();
		}
		return new BasicStroke(owner.getWidth(), BasicStroke.CAP_SQUARE, owner.getJoinStyle()).createStrokedShape(shape);
	}

	HatchStroke(HatchOutline owner) {
		this.owner = owner;
	}
}
