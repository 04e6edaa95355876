/*
 * Produces rotated and mirrored copies of baked quads for one texture. The constructor parses a
 * spec string into a symmetry (1, 2 or 4) and a flip flag. getVariant looks up a per-variant
 * identity cache keyed by the original quad object. On a miss, buildVariant checks that every
 * vertex UV sits on a sprite edge, and if so rotateUvs moves the four UV pairs between vertices.
 * Quads that fail the edge check are returned and cached unchanged. getVariant is synchronized, so
 * the caches are created and filled under the instance lock.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

public class RotatingTextureVariant {
	/**
	 * Number of allowed rotations; the constructor sets only 1, 2 or 4.
	 */
	public int symmetry = 1;
	public boolean flipped = false;
	private final Map[] cacheByVariant = new Map[8];

	public RotatingTextureVariant(String spec) {
		// Each recognised spec sets the symmetry, the flip flag or both. An unrecognised spec logs
		// a warning and keeps symmetry 1 with no flip, so hasVariants() is false.
		if (spec.equals(DialogMessages.strings[0x4cbe & 0x129a])) {
			this.symmetry = 4;
		} else if (spec.equals(DialogMessages.strings[0x49f & 0x70fb])) {
			this.symmetry = 2;
		} else if (spec.equals(DialogMessages.strings[0x519c & ~0x7b22])) {
			this.flipped = true;
		} else if (spec.equals(DialogMessages.strings[~0x7e62 & 0xbd])) {
			this.symmetry = 4;
			this.flipped = true;
		} else if (spec.equals(DialogMessages.strings[~0x7f20 & 0x15be])) {
			this.symmetry = 2;
			this.flipped = true;
		} else {
			DisplayHelper.logWarning(DialogMessages.strings[0x9f & 0x14df] + spec);
		}
	}

	// Moves the UV pair of each of the four vertices to its rotated (and optionally mirrored) position
	private int[] rotateUvs(int[] src, int rotation, boolean flip) {
		int[] dst = src.clone();
		// This picks the destination vertex for source vertex 0. With no flip, rotation 1 gives 3
		// and rotation 0 gives 4 % 4 = 0, which is the identity. A flip adds 3: rotation 1 gives
		// (3 + 3) % 4 = 2, and destinations then step backwards.
		int step = 4 - rotation;

		if (flip) {
			step += 3;
		}

		int dstIndex = step % 4;
		// Four vertices of equal stride are assumed. Ints 4 and 5 of each vertex are moved as the
		// U and V bits, and every other int keeps its value from the clone.
		int stride = dst.length / 4;

		for (int srcIndex = 0; srcIndex < 4; ++srcIndex) {
			int srcStartIndex = srcIndex * stride;
			int dstStartIndex = dstIndex * stride;
			dst[dstStartIndex + 4] = src[srcStartIndex + 4];
			dst[dstStartIndex + 4 + 1] = src[srcStartIndex + 4 + 1];

			if (flip) {
				--dstIndex;
				if (dstIndex < 0) {
					dstIndex = 3;
				}
			} else {
				++dstIndex;
				if (dstIndex > 3) {
					dstIndex = 0;
				}
			}
		}

		return dst;
	}

	private boolean uvWithinBounds(BakedQuad face) {
		ModelReference sprite = face.getSprite();
		float u1 = sprite.getLeft();
		float u2 = sprite.getRight();
		// The tolerance is 1/256 of the sprite's UV extent. A sprite with zero extent gives a
		// tolerance of 0, and the strict comparison in nearlyEqual then never matches.
		float epsilonU = (u2 - u1) / 256.0F;
		float v1 = sprite.getTop();
		float v2 = sprite.getBottom();
		float epsilonV = (v2 - v1) / 256.0F;
		int[] data = face.getVertexData();
		int stride = data.length / 4;

		for (int i = 0; i < 4; ++i) {
			int offset = i * stride;
			float u = Float.intBitsToFloat(data[offset + 4]);
			float v = Float.intBitsToFloat(data[offset + 4 + 1]);

			// Each vertex must have U near the left or right edge and V near the top or bottom. A
			// quad using an inner part of the sprite fails and is not rotated.
			if (!nearlyEqual(u, u1, epsilonU) && !nearlyEqual(u, u2, epsilonU)) {
				return false;
			}

			if (!nearlyEqual(v, v1, epsilonV) && !nearlyEqual(v, v2, epsilonV)) {
				return false;
			}
		}

		return true;
	}

	public boolean hasVariants() {
		return symmetry == 2 || symmetry == 4 || flipped;
	}

	private BakedQuad buildVariant(BakedQuad face, int rotation, boolean reflection) {
		int[] src = face.getVertexData();
		int c = face.getTintIndex();
		Direction e = face.getFace();
		ModelReference sprite = face.getSprite();

		if (!uvWithinBounds(face)) {
			return face;
		} else {
			int[] dst = rotateUvs(src, rotation, reflection);
			return new BakedQuad(dst, c, e, sprite);
		}
	}

	public synchronized BakedQuad getVariant(BakedQuad face, int rotation, boolean reflection) {
		// The cache slot holds the rotation in bits 0 and 1, plus 4 for reflection; rotation 3
		// with reflection gives slot 7. Slot 0 (no rotation, no flip) returns the face itself
		// without caching.
		int variantIndex = rotation;
		if (reflection) {
			variantIndex = rotation | 4;
		}

		if (variantIndex > 0 && variantIndex < this.cacheByVariant.length) {
			Map cacheForVariant = this.cacheByVariant[variantIndex];

			if (cacheForVariant == null) {
				// An IdentityHashMap keys on the quad object itself, so equal but distinct quads
				// get separate entries.
				cacheForVariant = new IdentityHashMap(1);
				this.cacheByVariant[variantIndex] = cacheForVariant;
			}

			BakedQuad subRotVariant = (BakedQuad) cacheForVariant.get(face);

			if (subRotVariant == null) {
				subRotVariant = buildVariant(face, rotation, reflection);
				// An unrotatable quad is cached as itself, so the edge check runs once per quad
				// and slot.
				cacheForVariant.put(face, subRotVariant);
			}

			return subRotVariant;
		} else {
			return face;
		}
	}

	private boolean nearlyEqual(float f1, float f2, float precision) {
		float match = MathHelper.abs(f1 - f2);
		return match < precision;
	}
}
