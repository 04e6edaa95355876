/*
 * Caches the int last uploaded for the bound program, so the GL call and error check run only when
 * the value changes.
 */
package unnamed;

import org.lwjgl.opengl.ARBShaderObjects;

public class IntUniform extends UniformBinding {
	private int value;

	public void setValue(int value) {
		if (getLocation() < 0)
			return;
		if (this.value != value) {
			ARBShaderObjects.glUniform1iARB(getLocation(), value);
			Constants.checkGlError(getName());
			this.value = value;
		}
	}

	public IntUniform(String uniformName) {
		super(uniformName);
		this.value = -1;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	protected void onBind() {
		// A new program invalidates the cache, so the next differing setValue uploads again.
		this.value = -1;
	}
}
