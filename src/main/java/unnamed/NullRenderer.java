/*
 * A shader uniform whose value setters overridden here ignore their arguments and return at once,
 * so calls on it set nothing.
 */
package unnamed;

import org.lwjgl.util.vector.Matrix4f;

public class NullRenderer extends ShaderUniform {
	@Override
	public void setVec3(float v1, float v2, float v3) {
	}

	@Override
	public void setInts(int i1, int i2, int i3, int i4) {
	}

	@Override
	public void setMatrix4f(Matrix4f matrix) {
	}

	@Override
	public void setFloatsIfType(float v1, float v2, float v3, float v4) {
	}

	@Override
	public void setMatrix4(float m00, float m01, float m02, float m03, float m10, float m11, float m12, float m13, float m20, float m21, float m22, float m23, float m30, float m31, float m32, float m33) {
	}

	public NullRenderer() {
		// The base constructor gets a string-table name, the numbers 4 and 1, and null; no setter
		// here reads them.
		super(StringTableQ.strings[0x46b6 & 0x12f2], 4, 1, null);
	}

	@Override
	public void setVec2(float v1, float v2) {
	}

	@Override
	public void setFloat(float value) {
	}

	@Override
	public void setFloatArray(float[] value) {
	}

	@Override
	public void setVec4(float v1, float v2, float v3, float v4) {
	}
}
