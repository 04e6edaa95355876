/*
 * Holds a face's UV rectangle as {u1, v1, u2, v2} plus a rotation in multiples of 90. It answers
 * per-vertex U and V by shifting the vertex index by rotation / 90, modulo 4.
 */
package unnamed;

public class FaceUv {
	public float[] uvs;
	public final int rotation;

	public int unrotateIndex(int vertexIndex) {
		// Inverse of rotateIndex: adding 4 - rotation / 90 undoes the shift. For example, with
		// rotation 90 vertex 1 maps back to 0.
		int i = 4 - this.rotation / 90;
		return (vertexIndex + i) % 4;
	}

	public float getV(int vertexIndex) {
		if (this.uvs == null) {
			throw new NullPointerException(DialogMessages.strings[0x2e6 & 0x4264]);
		} else {
			int i = this.rotateIndex(vertexIndex);
			// Index 0 or 3 reads v1, and the others read v2. For example, rotation 90 turns vertex
			// 0 into index 1, which gives uvs[3].
			return i != 0 && i != 3 ? this.uvs[3] : this.uvs[1];
		}
	}

	public void setUvs(float[] uvs) {
		// Assigns only when no UVs exist yet, so later calls never overwrite them.
		if(this.uvs == null) this.uvs = uvs;
	}

	private int rotateIndex(int vertexIndex) {
		return (vertexIndex + this.rotation / 90) % 4;
	}

	public float getU(int vertexIndex) {
		if (this.uvs == null) {
			throw new NullPointerException(DialogMessages.strings[0x2364 & 0x27e]);
		} else {
			int i = this.rotateIndex(vertexIndex);
			return i != 0 && i != 1 ? this.uvs[2] : this.uvs[0];
		}
	}

	public FaceUv(float[] uvs, int rotation) {
		this.uvs = uvs;
		this.rotation = rotation;
	}
}
