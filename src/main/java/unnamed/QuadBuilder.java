/*
 * Bakes one face of a box-shaped model element into a packed int vertex array and wraps it in a
 * BakedQuad. bakeQuad converts the element's 0–16 corners to block units; for each of four corners
 * it takes the position from the face layout, applies the element rotation and then the model
 * transform, and writes position, shade color and sprite UV into a vertex slot chosen by the
 * transform. The facing is then recomputed from the baked positions and drives optional UV
 * remapping and, for elements without their own rotation, snapping to the face's bounding box.
 */
package unnamed;

import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector3f;
import org.lwjgl.util.vector.Vector4f;

public class QuadBuilder {
	/**
	 * Extra scale beyond 1 that stretches a rotated element back to full width: 1/cos(22.5°) − 1 ≈
	 * 0.0824 and 1/cos(45°) − 1 ≈ 0.4142.
	 */
	private static final float scaleFor22Degrees = 1f / (float) Math.cos((float) Math.PI / 8) - 1,
			scaleFor45Degrees = 1f / (float) Math.cos(Math.PI / 4) - 1;

	/**
	 * The result is the slot index the vertex is written to, not a brightness; getFaceLight picks
	 * it from the face and corner index, and the position rotated in place here is what
	 * writeVertex later stores.
	 */
	public int computeBrightness(Vector3f vertexPosition, Direction face, int shadeIndex, ModelTransformer transformer, boolean shade) {
		// Dönüşüm yoksa vertex indeksi değişmez
		if (transformer == ModelTransform.X0_Y0)
			return shadeIndex;
		// Vertex'i blok merkezi etrafında döndür
		Matrix4f matrix = toLwjgl(((ModelTransform) transformer).getMatrix());
		Vector3f scalingVector = new Vector3f(1, 1, 1);
		Vector3f pivotVector = new Vector3f(0.5f, 0.5f, 0.5f);
		rotateVertex(vertexPosition, pivotVector, matrix, scalingVector);
		return transformer.getFaceLight(face, shadeIndex);
	}

	/**
	 * The steps must run in this order: the facing is derived from the baked positions, and both
	 * remapUvs and normalizeFaceBounds read and overwrite the same array in place.
	 */
	public BakedQuad bakeQuad(Vector3f posFrom, Vector3f posTo, BlockPartFace face, ModelReference sprite, Direction side, ModelTransform transform, BlockPartRotation shape, boolean rotated, boolean shade) {
		float[] posFloats = computeFaceBounds(posFrom, posTo);
		int[] prc = bakeVertices(face, sprite, side, posFloats, transform, shape, rotated, shade);
		Direction facing = getFacingFromVertices(prc);

		// When rotated, the UVs are replaced by a projection of each baked position onto the plane
		// of the recomputed facing.
		if (rotated)
			remapUvs(prc, facing, face.uvs, sprite);

		// Only elements without their own rotation are snapped to axis-aligned bounds, since
		// snapping would undo a tilt.
		if (shape == null)
			normalizeFaceBounds(prc, facing);

		return new BakedQuad(prc, face.tintIndex, facing, sprite);
	}

	/**
	 * The same matrix in LWJGL's form, which is filled column by column.
	 */
	private static Matrix4f toLwjgl(javax.vecmath.Matrix4f source) {
		java.nio.FloatBuffer buffer = java.nio.FloatBuffer.allocate(16);
		for (int column = 0; column < 4; ++column) {
			for (int row = 0; row < 4; ++row) {
				buffer.put(source.getElement(row, column));
			}
		}
		// flip resets the position to 0 so load reads the 16 values just written; without it load
		// would start at the end and throw BufferUnderflowException.
		buffer.flip();
		Matrix4f matrix = new Matrix4f();
		matrix.load(buffer);
		return matrix;
	}

	private Matrix4f identityMatrix() {
		Matrix4f matrix4f = new Matrix4f();
		matrix4f.setIdentity();
		return matrix4f;
	}

	/**
	 * Rotates vec about shape.origin by the element's own rotation; a null shape leaves vec
	 * untouched.
	 */
	private void applyElementRotation(Vector3f vec, BlockPartRotation shape) {
		if (shape == null)
			return;
		Matrix4f matrix4f = identityMatrix();
		Vector3f vector3f = new Vector3f(0, 0, 0);
		switch (shape.axis) {
			case X:
				// The angle is in degrees and is converted to radians; the scale vector gets 1 on
				// the two axes perpendicular to the rotation axis and 0 on the axis itself.
				Matrix4f.rotate(shape.angle * ((float) Math.PI / 180F), new Vector3f(1, 0, 0), matrix4f, matrix4f);
				vector3f.set(0, 1, 1);
				break;
			case Y:
				Matrix4f.rotate(shape.angle * ((float) Math.PI / 180F), new Vector3f(0, 1, 0), matrix4f, matrix4f);
				vector3f.set(1, 0, 1);
				break;
			case Z:
				Matrix4f.rotate(shape.angle * ((float) Math.PI / 180F), new Vector3f(0, 0, 1), matrix4f, matrix4f);
				vector3f.set(1, 1, 0);
				break;
		}
		// With rescale the perpendicular axes become 1 + (1/cos − 1) = 1/cos of the angle while
		// the rotation axis stays 1: about 1.414 for 45° and about 1.082 for ±22.5°. Any angle
		// whose absolute value is not exactly 22.5 uses the 45° factor.
		if (shape.rescale) {
			if (Math.abs(shape.angle) == 22.5f)
				vector3f.scale(scaleFor22Degrees);
			else
				vector3f.scale(scaleFor45Degrees);

			Vector3f.add(vector3f, new Vector3f(1, 1, 1), vector3f);
		} else
			vector3f.set(1, 1, 1);

		rotateVertex(vec, new Vector3f(shape.origin), matrix4f, vector3f);
	}

	/**
	 * Converts element coordinates from 0–16 model units to 0–1 block units, stored as from x, y,
	 * z then to x, y, z under the RenderModes indices. Example: from (4, 0, 4) to (12, 16, 12)
	 * gives 0.25, 0, 0.25, 0.75, 1, 0.75.
	 */
	private float[] computeFaceBounds(Vector3f posFrom, Vector3f posTo) {

		float[] faceBounds = new float[Direction.values().length];

		faceBounds[RenderModes.modeTriangles] = posFrom.x / 16F;
		faceBounds[RenderModes.modeTriangleStrip] = posFrom.y / 16F;
		faceBounds[RenderModes.modeLineStrip] = posFrom.z / 16F;
		faceBounds[RenderModes.modeFan] = posTo.x / 16F;
		faceBounds[RenderModes.modeLines] = posTo.y / 16F;
		faceBounds[RenderModes.modeQuads] = posTo.z / 16F;

		return faceBounds;
	}

	/**
	 * Derives the face direction from the first three vertices; v holds four vertices of
	 * v.length/4 ints each, with x, y, z first.
	 */
	public static Direction getFacingFromVertices(int[] v) {
		final int vs = v.length / 4;
		final int vs2 = vs * 2;
		final Vector3f va = new Vector3f(Float.intBitsToFloat(v[0]), Float.intBitsToFloat(v[1]),
				Float.intBitsToFloat(v[2]));
		final Vector3f vb = new Vector3f(Float.intBitsToFloat(v[vs]), Float.intBitsToFloat(v[vs + 1]),
				Float.intBitsToFloat(v[vs + 2]));
		final Vector3f vc = new Vector3f(Float.intBitsToFloat(v[vs2]), Float.intBitsToFloat(v[vs2 + 1]),
				Float.intBitsToFloat(v[vs2 + 2]));
		final Vector3f first = new Vector3f();
		final Vector3f second = new Vector3f();
		final Vector3f normal = new Vector3f();
		Vector3f.sub(va, vb, first);
		Vector3f.sub(vc, vb, second);
		// normal = (c − b) × (a − b), so its sign depends on the winding order of the vertices.
		Vector3f.cross(second, first, normal);
		// A degenerate triangle gives l = 0 and NaN components; every comparison below then fails,
		// bestFacing stays null and the fallback returns UP.
		final float l = (float) Math.sqrt(normal.x * normal.x + normal.y * normal.y + normal.z * normal.z);
		normal.x /= l;
		normal.y /= l;
		normal.z /= l;

		Direction bestFacing = null;
		float bestDot = 0;
		for (final Direction facing : Direction.values()) {
			final BlockPos facingVec = facing.getDirectionVec();
			final float d = Vector3f.dot(normal, new Vector3f(facingVec.getX(), facingVec.getY(), facingVec.getZ()));
			// Only the most positive dot product wins; a tie keeps the earlier Direction in
			// values() order.
			if (d >= 0 && d > bestDot) {
				bestDot = d;
				bestFacing = facing;
			}
		}
		// 0.719 is just above cos(45°) ≈ 0.707, so a normal halfway between two axes falls back.
		// Example: (0.707, 0, 0.707) scores 0.707 and becomes NORTH, while a best match of UP or
		// DOWN becomes UP.
		if (bestDot < 0.719f) {
			if (bestFacing == Direction.EAST || bestFacing == Direction.WEST || bestFacing == Direction.NORTH
					|| bestFacing == Direction.SOUTH)
				bestFacing = Direction.NORTH;
			else
				bestFacing = Direction.UP;
		}
		return bestFacing;
	}

	/**
	 * Packs the face brightness as an opaque gray ARGB color: 0.8 gives 204, which is 0xFFCCCCCC;
	 * 0.5 gives 127.5, truncated to 127, which is 0xFF7F7F7F.
	 */
	private int computeShadeColor(Direction side) {
		final float cosAngle = getFaceBrightness(side);
		final int colorInt = MathHelper.clamp((int) (cosAngle * 255f), 0, 255);
		return 0xFF000000 | colorInt << 16 | colorInt << 8 | colorInt;
	}

	// Vertex konumuna göre yüzeyin UV değerlerini yeniden hesapla
	private void remapFaceUv(int i, int[] v, Direction side, FaceUv uvs, ModelReference sprite) {
		final int s = v.length / 4;
		final int ofs = s * i;
		float vx = Float.intBitsToFloat(v[ofs]);
		float vy = Float.intBitsToFloat(v[ofs + 1]);
		float vz = Float.intBitsToFloat(v[ofs + 2]);
		// Coordinates outside [-0.1, 1.1) are wrapped by subtracting their floor, so 1.25 becomes
		// 0.25 and -0.5 becomes 0.5; values near the edges are kept, so 1.0 stays 1.0 instead of
		// wrapping to 0.
		if (vx < -0.1f || vx >= 1.1f)
			vx -= MathHelper.floor(vx);
		if (vy < -0.1f || vy >= 1.1f)
			vy -= MathHelper.floor(vy);
		if (vz < -0.1f || vz >= 1.1f)
			vz -= MathHelper.floor(vz);

		float u = 0, w = 0;
		// Projects the position onto the face's plane in 0–16 units with a per-side flip, for
		// example 1 − x for u on NORTH; any other side leaves both at 0.
		switch (side) {
			case DOWN:
				u = vx * 16f;
				w = (1f - vz) * 16f;
				break;
			case UP:
				u = vx * 16f;
				w = vz * 16f;
				break;
			case NORTH:
				u = (1f - vx) * 16f;
				w = (1f - vy) * 16f;
				break;
			case SOUTH:
				u = vx * 16f;
				w = (1f - vy) * 16f;
				break;
			case WEST:
				u = vz * 16f;
				w = (1f - vy) * 16f;
				break;
			case EAST:
				u = (1f - vz) * 16f;
				w = (1f - vy) * 16f;
				break;
		}

		// The UV goes into the vertex slot given by unrotateIndex(i), which can differ from slot
		// i, whose position was read.
		final int j = uvs.unrotateIndex(i) * s;
		v[j + 4] = Float.floatToRawIntBits(sprite.uAt(u));
		v[j + 4 + 1] = Float.floatToRawIntBits(sprite.vAt(w));
	}

	private void bakeVertex(int[] v, int i, Direction side, BlockPartFace face, float[] posFloats, ModelReference sprite, ModelTransformer transform, BlockPartRotation shape, boolean rotated, boolean shade) {
		final Direction rotatedSide = transform.transform(side);
		// Shading uses the side after the model transform, so a face turned upward gets the UP
		// brightness.
		final int shadeColor = shade ? computeShadeColor(rotatedSide) : 0xffffffff;

		// Corner positions come from the layout of the untransformed side; the BufferRange fields
		// select which of the six bounds supplies x, y and z.
		FaceVertexLayout corners = FaceVertexLayout.forFacing(side);
		BufferRange vd = corners.getCorner(i);
		final Vector3f pos = new Vector3f(posFloats[vd.count], posFloats[vd.offset], posFloats[vd.stride]);

		applyElementRotation(pos, shape);
		// This must follow applyElementRotation, because computeBrightness rotates pos further in
		// place; the index it returns is the storage slot.
		final int shadeIndex = computeBrightness(pos, side, i, transform, rotated);
		writeVertex(v, shadeIndex, i, pos, shadeColor, sprite, face.uvs);
	}

	private int[] bakeVertices(BlockPartFace face, ModelReference sprite, Direction side, float[] posFloats, ModelTransformer transform, BlockPartRotation shape, boolean rotated, boolean shade) {
		// Four vertices of 14 ints with shaders or 7 without; this code fills offsets 0–5 of each:
		// x, y, z, color, u, v.
		final int[] v = new int[DisplayHelper.isShaders() ? 56 : 28];

		for (int i = 0; i < 4; ++i) {
			bakeVertex(v, i, side, face, posFloats, sprite, transform, shape, rotated, shade);
		}
		return v;
	}

	private void writeVertex(int[] v, int shadeIndex, int i, Vector3f pos, int shadeColor, ModelReference sprite, FaceUv uvs) {
		// The slot comes from shadeIndex while the UV comes from corner i, so a transformed vertex
		// keeps its original texture corner.
		final int ofs = shadeIndex * (v.length / 4);
		v[ofs] = Float.floatToRawIntBits(pos.x);
		v[ofs + 1] = Float.floatToRawIntBits(pos.y);
		v[ofs + 2] = Float.floatToRawIntBits(pos.z);
		v[ofs + 3] = shadeColor;
		v[ofs + 4] = Float.floatToRawIntBits(sprite.uAt(uvs.getU(i)));
		v[ofs + 4 + 1] = Float.floatToRawIntBits(sprite.vAt(uvs.getV(i)));
	}

	/**
	 * Per-side brightness: fixed 0.5, 0.8 and 0.6 for down, north/south and east/west, replaced by
	 * Constants values when shaders are active; up and any other side get 1.
	 */
	private float getFaceBrightness(Direction side) {
		switch (side) {
			case DOWN:
				if (DisplayHelper.isShaders())
					return Constants.faceShadeDown;
				return 0.5F;
			case UP:
				return 1f;
			case NORTH:
			case SOUTH:
				if (DisplayHelper.isShaders())
					return Constants.faceShadeNorthSouth;
				return 0.8F;
			case WEST:
			case EAST:
				if (DisplayHelper.isShaders())
					return Constants.faceShadeEastWest;
				return 0.6F;
			default:
				return 1f;
		}
	}

	/**
	 * Snaps the four positions to the corners of their axis-aligned bounding box in the layout
	 * order for side, then gives each new corner the UV of whichever original vertex sat at that
	 * point within epsilon.
	 */
	private void normalizeFaceBounds(int[] v, Direction side) {
		// Orjinal verileri sakla
		int[] fourVec = new int[v.length];
		// The copy is needed because v is overwritten below while later iterations still read the
		// original positions and UVs.
		System.arraycopy(v, 0, fourVec, 0, v.length);

		float minX, minY, minZ;
		float maxX, maxY, maxZ;

		float[] faceBounds = new float[Direction.values().length];

		// The ±999 starting values make the first vertex set every bound.
		faceBounds[RenderModes.modeTriangles] = 999;
		faceBounds[RenderModes.modeTriangleStrip] = 999;
		faceBounds[RenderModes.modeLineStrip] = 999;
		faceBounds[RenderModes.modeFan] = -999;
		faceBounds[RenderModes.modeLines] = -999;
		faceBounds[RenderModes.modeQuads] = -999;

		// Tüm vertexler için en uç noktaları bul
		final int s = v.length / 4;
		for (int i = 0; i < 4; i++) {
			final int ofs = s * i;

			minX = Float.intBitsToFloat(fourVec[ofs]);
			minY = Float.intBitsToFloat(fourVec[ofs + 1]);
			minZ = Float.intBitsToFloat(fourVec[ofs + 2]);

			if (minX < faceBounds[RenderModes.modeTriangles])
				faceBounds[RenderModes.modeTriangles] = minX;
			if (minY < faceBounds[RenderModes.modeTriangleStrip])
				faceBounds[RenderModes.modeTriangleStrip] = minY;
			if (minZ < faceBounds[RenderModes.modeLineStrip])
				faceBounds[RenderModes.modeLineStrip] = minZ;

			maxX = Float.intBitsToFloat(fourVec[ofs]);
			maxY = Float.intBitsToFloat(fourVec[ofs + 1]);
			maxZ = Float.intBitsToFloat(fourVec[ofs + 2]);

			if (maxX > faceBounds[RenderModes.modeFan])
				faceBounds[RenderModes.modeFan] = maxX;
			if (maxY > faceBounds[RenderModes.modeLines])
				faceBounds[RenderModes.modeLines] = maxY;
			if (maxZ > faceBounds[RenderModes.modeQuads])
				faceBounds[RenderModes.modeQuads] = maxZ;
		}

		FaceVertexLayout corners = FaceVertexLayout.forFacing(side);
		for (int i = 0; i < 4; ++i) {
			final int ofs = s * i;
			BufferRange vd = corners.getCorner(i);
			minX = faceBounds[vd.count];
			minY = faceBounds[vd.offset];
			minZ = faceBounds[vd.stride];
			v[ofs] = Float.floatToRawIntBits(minX);
			v[ofs + 1] = Float.floatToRawIntBits(minY);
			v[ofs + 2] = Float.floatToRawIntBits(minZ);
			for (int j = 0; j < 4; ++j) {
				final int prevOfs = s * j;
				maxX = Float.intBitsToFloat(fourVec[prevOfs]);
				maxY = Float.intBitsToFloat(fourVec[prevOfs + 1]);
				maxZ = Float.intBitsToFloat(fourVec[prevOfs + 2]);
				// If no original vertex matches, the slot keeps the UV it already had in v.
				if (MathHelper.epsilonEquals(minX, maxX) && MathHelper.epsilonEquals(minY, maxY) && MathHelper.epsilonEquals(minZ, maxZ)) {
					v[ofs + 4] = fourVec[prevOfs + 4];// u
					v[ofs + 4 + 1] = fourVec[prevOfs + 4 + 1];// v
				}
			}
		}
	}

	public void remapUvs(int[] v, Direction side, FaceUv uvs, ModelReference sprite) {
		for (int i = 0; i < 4; ++i) {
			remapFaceUv(i, v, side, uvs, sprite);
		}
	}

	/**
	 * Shifts pos to be relative to axis, applies mat with w = 1, scales each axis, then shifts
	 * back, changing pos in place. Example: pos (1, 0.5, 0.5), pivot (0.5, 0.5, 0.5), an identity
	 * matrix and scale (1.414, 1, 1) give (1.207, 0.5, 0.5).
	 */
	private void rotateVertex(Vector3f pos, Vector3f axis, Matrix4f mat, Vector3f scale) {
		final Vector4f vec = new Vector4f(pos.x - axis.x, pos.y - axis.y, pos.z - axis.z, 1.0F);
		Matrix4f.transform(mat, vec, vec);
		vec.x *= scale.x;
		vec.y *= scale.y;
		vec.z *= scale.z;
		pos.set(vec.x + axis.x, vec.y + axis.y, vec.z + axis.z);
	}
}
