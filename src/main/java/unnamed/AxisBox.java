/*
 * Immutable axis-aligned 3D box held as six min/max doubles. It offers derived boxes (union,
 * shrink, grow, shift, one-sided stretch), a segment test against its six faces, overlap and
 * containment tests, and per-axis clipping of another box's move against this one. Every derived
 * box is built through the six-double constructor, which sorts each axis pair, so results always
 * have min <= max per axis. The methods at the end only delegate to earlier ones under other
 * names.
 */
package unnamed;

public class AxisBox {
	
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	/**
	 * Each axis pair is sorted, so corners may come in either order; x1 = 3 and x2 = 1 give minX 1
	 * and maxX 3.
	 */
	public AxisBox(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.minZ = Math.min(z1, z2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.maxZ = Math.max(z1, z2);
	}

	/**
	 * Copies pos1 into the min fields and pos2 into the max fields with no sorting, so pos1 must
	 * already be the lower corner on every axis.
	 */
	public AxisBox(BlockPos pos1, BlockPos pos2) {
		this.minX = pos1.getX();
		this.minY = pos1.getY();
		this.minZ = pos1.getZ();
		this.maxX = pos2.getX();
		this.maxY = pos2.getY();
		this.maxZ = pos2.getZ();
	}

	/**
	 * Smallest box enclosing both; x ranges 0..1 and 3..4 give 0..4, with the gap between them
	 * included.
	 */
	public AxisBox union(AxisBox other) {
		double minX = Math.min(this.minX, other.minX);
		double minY = Math.min(this.minY, other.minY);
		double minZ = Math.min(this.minZ, other.minZ);
		double maxX = Math.max(this.maxX, other.maxX);
		double maxY = Math.max(this.maxY, other.maxY);
		double maxZ = Math.max(this.maxZ, other.maxZ);
		return new AxisBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public static AxisBox of(double x1, double y1, double z1, double x2, double y2, double z2) {
		double minX = Math.min(x1, x2);
		double minY = Math.min(y1, y2);
		double minZ = Math.min(z1, z2);
		double maxX = Math.max(x1, x2);
		double maxY = Math.max(y1, y2);
		double maxZ = Math.max(z1, z2);
		return new AxisBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/**
	 * Moves every face inward by the given amount. Because the constructor re-sorts,
	 * over-shrinking flips rather than fails: x range 0..1 contracted by 0.75 yields 0.75 and
	 * 0.25, stored as 0.25..0.75.
	 */
	public AxisBox contract(double x, double y, double z) {
		double minX = this.minX + x;
		double minY = this.minY + y;
		double minZ = this.minZ + z;
		double maxX = this.maxX - x;
		double maxY = this.maxY - y;
		double maxZ = this.maxZ - z;
		return new AxisBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/**
	 * Moves both faces of each axis outward, so each edge grows by twice the argument.
	 */
	public AxisBox inflate(double x, double y, double z) {
		double minX = this.minX - x;
		double minY = this.minY - y;
		double minZ = this.minZ - z;
		double maxX = this.maxX + x;
		double maxY = this.maxY + y;
		double maxZ = this.maxZ + z;
		return new AxisBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public AxisBox offset(double x, double y, double z) {
		return new AxisBox(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
	}

	// grows the box only on the side each offset points to
	public AxisBox expandTowards(double x, double y, double z) {
		double minX = this.minX;
		double minY = this.minY;
		double minZ = this.minZ;
		double maxX = this.maxX;
		double maxY = this.maxY;
		double maxZ = this.maxZ;

		// Example: x range 0..1 with x = -2 becomes -2..1, with x = 2 becomes 0..3, and zero
		// leaves the axis as it was.
		if (x < 0.0)
			minX += x;
		else if (x > 0.0)
			maxX += x;

		if (y < 0.0)
			minY += y;
		else if (y > 0.0)
			maxY += y;

		if (z < 0.0)
			minZ += z;
		else if (z > 0.0)
			maxZ += z;

		return new AxisBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/**
	 * Returns the point and face nearest to start where the segment start..end meets the box, or
	 * null if no face is met. The six candidates come from the Vec3 helpers, one per face plane.
	 */
	public Projectile rayTrace(Vec3 start, Vec3 end) {
		Vec3 p1 = start.getIntermediateWithXValue(end, this.minX);
		Vec3 p2 = start.getIntermediateWithXValue(end, this.maxX);
		Vec3 p3 = start.getIntermediateWithYValue(end, this.minY);
		Vec3 p4 = start.getIntermediateWithYValue(end, this.maxY);
		Vec3 p5 = start.getIntermediateWithZValue(end, this.minZ);
		Vec3 p6 = start.getIntermediateWithZValue(end, this.maxZ);

		// A candidate counts only if it lies within that face's other two ranges, bounds
		// inclusive; the helpers also reject null candidates.
		if (!this.isVecInYZ(p1))
			p1 = null;
		if (!this.isVecInYZ(p2))
			p2 = null;
		if (!this.isVecInXZ(p3))
			p3 = null;	
		if (!this.isVecInXZ(p4))
			p4 = null;
		if (!this.isVecInXY(p5))
			p5 = null;
		if (!this.isVecInXY(p6))
			p6 = null;

		// Keeps the candidate with the smallest squared distance to start; the strict comparison
		// keeps the earlier one on a tie, in the order minX, maxX, minY, maxY, minZ, maxZ.
		Vec3 nearest = null;
		if (p1 != null)
			nearest = p1;
		
		if (p2 != null && (nearest == null
			||	start.squareDistanceTo(p2) < start.squareDistanceTo(nearest)))
			nearest = p2;
		
		if (p3 != null && (nearest == null
			||	start.squareDistanceTo(p3) < start.squareDistanceTo(nearest)))
			nearest = p3;
		
		if (p4 != null && (nearest == null
			||	start.squareDistanceTo(p4) < start.squareDistanceTo(nearest)))
			nearest = p4;
		
		if (p5 != null && (nearest == null
			||	start.squareDistanceTo(p5) < start.squareDistanceTo(nearest)))
			nearest = p5;
		
		if (p6 != null && (nearest == null
			||	start.squareDistanceTo(p6) < start.squareDistanceTo(nearest)))
			nearest = p6;

		if (nearest == null) {
			return null;
		} else {
			// The face is found by reference identity with the candidates, so the final branch is
			// reached only for p6, the maxZ face.
			Direction facing = null;
			if (nearest == p1) {
				facing = Direction.WEST;
			} else if (nearest == p2) {
				facing = Direction.EAST;
			} else if (nearest == p3) {
				facing = Direction.DOWN;
			} else if (nearest == p4) {
				facing = Direction.UP;
			} else if (nearest == p5) {
				facing = Direction.NORTH;
			} else {
				facing = Direction.SOUTH;
			}

			return new Projectile(nearest, facing);
		}
	}

	private boolean isVecInYZ(Vec3 vec) {
		return vec == null ? false : vec.y >= this.minY && vec.y <= this.maxY
			&& vec.z >= this.minZ && vec.z <= this.maxZ;
	}

	private boolean isVecInXZ(Vec3 vec) {
		return vec == null ? false : vec.x >= this.minX && vec.x <= this.maxX
			&& vec.z >= this.minZ && vec.z <= this.maxZ;
	}

	private boolean isVecInXY(Vec3 vec) {
		return vec == null ? false : vec.x >= this.minX && vec.x <= this.maxX
			&& vec.y >= this.minY && vec.y <= this.maxY;
	}

	/**
	 * Bounds are strict, unlike the face checks above, so a point exactly on a face is not inside.
	 */
	public boolean contains(Vec3 vec) {
		return vec.x > this.minX && vec.x < this.maxX
			&& vec.y > this.minY && vec.y < this.maxY
			&& vec.z > this.minZ && vec.z < this.maxZ;
	}

	/**
	 * Mean of the three edge lengths; a 1 by 2 by 3 box gives 2.0.
	 */
	public double getAverageEdgeLength() {
		return (this.maxX - this.minX + (this.maxY - this.minY) + (this.maxZ - this.minZ)) / 3.0;
	}

	/**
	 * Strict comparisons make boxes that only touch count as apart: x ranges 0..1 and 1..2 do not
	 * intersect.
	 */
	public boolean intersects(AxisBox other) {
		return other.maxX > this.minX && other.minX < this.maxX
			&& other.maxY > this.minY && other.minY < this.maxY
			&& other.maxZ > this.minZ && other.minZ < this.maxZ;
	}

	/**
	 * Clips a proposed X move of other so it stops at this box's face. It applies only when the
	 * boxes overlap strictly on Y and Z and other lies wholly on the side it moves from; otherwise
	 * offsetX comes back unchanged. Example: this.minX 5, other.maxX 3, offsetX 4 gives a gap of
	 * 2, so 2 is returned.
	 */
	public double calculateXOffset(AxisBox other, double offsetX) {
		if (other.maxY > this.minY && other.minY < this.maxY
			&& other.maxZ > this.minZ && other.minZ < this.maxZ) {
			
			if (offsetX > 0.0 && other.maxX <= this.minX) {
				double dx1 = this.minX - other.maxX;
				if (dx1 < offsetX) {
					offsetX = dx1;
				}
			} else if (offsetX < 0.0 && other.minX >= this.maxX) {
				double dx2 = this.maxX - other.minX;
				if (dx2 > offsetX) {
					offsetX = dx2;
				}
			}
			return offsetX;
		}
		return offsetX;
	}

	/**
	 * Same clipping along Y, needing strict overlap on X and Z.
	 */
	public double calculateYOffset(AxisBox other, double offsetY) {
		if (other.maxX > this.minX && other.minX < this.maxX
			&& other.maxZ > this.minZ && other.minZ < this.maxZ) {
			
			if (offsetY > 0.0 && other.maxY <= this.minY) {
				double dy1 = this.minY - other.maxY;
				if (dy1 < offsetY) {
					offsetY = dy1;
				}
			} else if (offsetY < 0.0 && other.minY >= this.maxY) {
				double dy2 = this.maxY - other.minY;
				if (dy2 > offsetY) {
					offsetY = dy2;
				}
			}
			return offsetY;
		}
		return offsetY;
	}

	/**
	 * Same clipping along Z, needing strict overlap on X and Y.
	 */
	public double calculateZOffset(AxisBox other, double offsetZ) {
		if (other.maxX > this.minX && other.minX < this.maxX
			&& other.maxY > this.minY && other.minY < this.maxY) {
			
			if (offsetZ > 0.0 && other.maxZ <= this.minZ) {
				double dz1 = this.minZ - other.maxZ;
				if (dz1 < offsetZ) {
					offsetZ = dz1;
				}
			} else if (offsetZ < 0.0 && other.minZ >= this.maxZ) {
				double dz2 = this.maxZ - other.minZ;
				if (dz2 > offsetZ) {
					offsetZ = dz2;
				}
			}
			return offsetZ;
		}
		return offsetZ;
	}

	public boolean hasNaN() {
		return Double.isNaN(this.minX) || Double.isNaN(this.minY) || Double.isNaN(this.minZ)
			|| Double.isNaN(this.maxX) || Double.isNaN(this.maxY) || Double.isNaN(this.maxZ);
	}

	@Override
	public String toString() {
		// Joins string table entries with the six coordinates, min corner first.
		return DialogMessages.strings[667] + this.minX + StringTableQ.strings[229]
			+ this.minY + StringTableQ.strings[229] + this.minZ + StringTableQ.strings[1015]
			+ this.maxX + StringTableQ.strings[229] + this.maxY + StringTableQ.strings[229]
			+ this.maxZ + StringTableQ.strings[3];
	}

	// The names other callers know these operations by.

	public static AxisBox fromCorners(double x1, double y1, double z1, double x2, double y2, double z2) {
		// Goes through of, so corners may be given in any order.
		return of(x1, y1, z1, x2, y2, z2);
	}

	public static AxisBox createBox(double x1, double y1, double z1, double x2, double y2, double z2) {
		return of(x1, y1, z1, x2, y2, z2);
	}

	public AxisBox expand(double x, double y, double z) {
		// expand and grow move both faces of each axis, while the addCoord group below moves only
		// one face per axis.
		return this.inflate(x, y, z);
	}

	public AxisBox grow(double x, double y, double z) {
		return this.inflate(x, y, z);
	}

	public AxisBox addCoord(double x, double y, double z) {
		return this.expandTowards(x, y, z);
	}

	public AxisBox addCoords(double x, double y, double z) {
		return this.expandTowards(x, y, z);
	}

	public AxisBox stretch(double x, double y, double z) {
		return this.expandTowards(x, y, z);
	}

	public Projectile calculateIntercept(Vec3 start, Vec3 end) {
		return this.rayTrace(start, end);
	}

	public boolean intersectsWith(AxisBox other) {
		return this.intersects(other);
	}

	public boolean isVecInside(Vec3 vec) {
		return this.contains(vec);
	}

	public double getSize() {
		return this.getAverageEdgeLength();
	}
}
