/*
 * Immutable 3D double vector with arithmetic, dot and cross products, distances, rotations about
 * the y and x axes, and helpers that find where the segment from this point to another crosses a
 * given x, y or z plane. Every operation returns a new Vec3, so the constructor's zero cleanup
 * applies to every result.
 */
package unnamed;

public class Vec3 {
	public final double x;
	public final double y;
	public final double z;

	public double dotProduct(Vec3 vec3) {
		// Dot product: (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32.
		return this.x * vec3.x + this.y * vec3.y + this.z * vec3.z;
	}

	public Vec3 normalize() {
		double d0 = (double) MathHelper.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);

		// Lengths below 0.0001 give the zero vector instead of dividing by a near-zero value;
		// (3,0,4) has length 5 and becomes (0.6, 0, 0.8).
		return d0 < 0.0001D ? new Vec3(0.0D, 0.0D, 0.0D) : new Vec3(this.x / d0, this.y / d0, this.z / d0);
	}

	@Override
	public String toString() {
		return StringTable.strings[0x20ff & 0x6ff] + this.x + StringTableQ.strings[~0x5f12 & 0x4e7] + this.y + StringTableQ.strings[~0x6d00 & 0x4e5] + this.z + StringTableQ.strings[0x58 & ~0x29a7];
	}

	public Vec3(double xIn, double yIn, double zIn) {
		// store negative zero as positive zero
		if (xIn == -0.0D) {
			// The test is also true for +0.0, since the two zeros compare equal, so reassigning is
			// harmless there.
			xIn = 0.0D;
		}

		if (yIn == -0.0D) {
			yIn = 0.0D;
		}

		if (zIn == -0.0D) {
			zIn = 0.0D;
		}

		this.x = xIn;
		this.y = yIn;
		this.z = zIn;
	}

	public Vec3 addComponents(double dx, double dy, double dz) {
		return new Vec3(this.x + dx, this.y + dy, this.z + dz);
	}

	public Vec3 rotateYaw(float angle) {
		float f = MathHelper.cos(angle);
		float f1 = MathHelper.sin(angle);
		// Rotation about the y axis: y stays unchanged and x and z turn in their plane by the
		// given angle.
		double d0 = this.x * (double) f + this.z * (double) f1;
		double d1 = this.y;
		double d2 = this.z * (double) f - this.x * (double) f1;

		return new Vec3(d0, d1, d2);
	}

	public Vec3 subtractComponents(double dx, double dy, double dz) {
		// Negates the arguments and reuses addComponents.
		return this.addComponents(-dx, -dy, -dz);
	}

	public Vec3 getIntermediateWithXValue(Vec3 vec, double x) {
		double d0 = vec.x - this.x;
		double d1 = vec.y - this.y;
		double d2 = vec.z - this.z;

		// A near-zero x change means the segment runs almost parallel to the plane, so there is no
		// usable crossing and the method returns null.
		if (d0 * d0 < 1.0000000116860974E-7D) {
			return null;
		} else {
			// t is the fraction along the segment from this point to vec; for this (0,0,0), vec
			// (10,5,0) and x=4, t = 0.4, giving (4,2,0).
			double d3 = (x - this.x) / d0;

			// Crossings before this point (t < 0) or beyond vec (t > 1) give null.
			return d3 >= 0.0D && d3 <= 1.0D ? new Vec3(this.x + d0 * d3, this.y + d1 * d3, this.z + d2 * d3) : null;
		}
	}

	public Vec3(BlockPos blockpos) {
		this((double) blockpos.getX(), (double) blockpos.getY(), (double) blockpos.getZ());
	}

	public double distanceTo(Vec3 vec) {
		double d0 = vec.x - this.x;
		double d1 = vec.y - this.y;
		double d2 = vec.z - this.z;

		// Euclidean distance, using MathHelper.sqrt on the summed squares.
		return (double) MathHelper.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
	}

	public double squareDistanceTo(Vec3 vec) {
		double d0 = vec.x - this.x;
		double d1 = vec.y - this.y;
		double d2 = vec.z - this.z;

		// Skips the square root, which is enough when only comparing distances.
		return d0 * d0 + d1 * d1 + d2 * d2;
	}

	public Vec3 getIntermediateWithYValue(Vec3 vec, double y) {
		double d0 = vec.x - this.x;
		double d1 = vec.y - this.y;
		double d2 = vec.z - this.z;

		if (d1 * d1 < 1.0000000116860974E-7D) {
			return null;
		} else {
			// Same method as getIntermediateWithXValue, applied to the y plane.
			double d3 = (y - this.y) / d1;

			return d3 >= 0.0D && d3 <= 1.0D ? new Vec3(this.x + d0 * d3, this.y + d1 * d3, this.z + d2 * d3) : null;
		}
	}

	public Vec3 vectorTo(Vec3 vec) {
		// Points from this to vec (vec minus this), the reverse of subtract, which gives this
		// minus vec.
		return new Vec3(vec.x - this.x, vec.y - this.y, vec.z - this.z);
	}

	public Vec3 subtract(Vec3 vec) {
		return this.subtractComponents(vec.x, vec.y, vec.z);
	}

	public Vec3 rotatePitch(float angle) {
		float f = MathHelper.cos(angle);
		float f1 = MathHelper.sin(angle);
		double d0 = this.x;
		// Rotation about the x axis: x stays unchanged and y and z turn by the given angle.
		double d1 = this.y * (double) f + this.z * (double) f1;
		double d2 = this.z * (double) f - this.y * (double) f1;

		return new Vec3(d0, d1, d2);
	}

	public Vec3 add(Vec3 vec) {
		return this.addComponents(vec.x, vec.y, vec.z);
	}

	public Vec3 getIntermediateWithZValue(Vec3 vec, double z) {
		double d0 = vec.x - this.x;
		double d1 = vec.y - this.y;
		double d2 = vec.z - this.z;

		if (d2 * d2 < 1.0000000116860974E-7D) {
			return null;
		} else {
			// Same method as getIntermediateWithXValue, applied to the z plane.
			double d3 = (z - this.z) / d2;

			return d3 >= 0.0D && d3 <= 1.0D ? new Vec3(this.x + d0 * d3, this.y + d1 * d3, this.z + d2 * d3) : null;
		}
	}

	public Vec3 crossProduct(Vec3 vec) {
		// Right-handed: (1,0,0) × (0,1,0) gives (0,0,1).
		return new Vec3(this.y * vec.z - this.z * vec.y, this.z * vec.x - this.x * vec.z, this.x * vec.y - this.y * vec.x);
	}

	public double length() {
		return (double) MathHelper.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
	}
}
