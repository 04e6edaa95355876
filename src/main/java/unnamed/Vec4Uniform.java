/*
 * Caches the four components last uploaded for the bound program and calls GL only when at least
 * one component differs.
 */
package unnamed;

import org.lwjgl.opengl.ARBShaderObjects;

public class Vec4Uniform extends UniformBinding {
	private final float[] value = new float[4];

	public float[] getValue() {
		// Returns the internal array itself, so writes to it change what setValue compares
		// against.
		return this.value;
	}

	@Override
	protected void onBind() {
		this.value[0] = 0.0f;
		this.value[1] = 0.0f;
		this.value[2] = 0.0f;
		this.value[3] = 0.0f;
	}

	public Vec4Uniform(String uniformName) {
		super(uniformName);
	}

	public void setValue(float x, float y, float z, float w) {
		if (getLocation() < 0)
			return;
		if (this.value[0] != x || this.value[1] != y || this.value[2] != z || this.value[3] != w) {
			ARBShaderObjects.glUniform4fARB(getLocation(), x, y, z, w);
			Constants.checkGlError(getName());
			this.value[0] = x;
			this.value[1] = y;
			this.value[2] = z;
			this.value[3] = w;
		}
	}
}
