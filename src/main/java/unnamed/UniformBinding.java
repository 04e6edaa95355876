/*
 * Tracks one named uniform's location in the current program. The location is queried again only
 * when a different program id is bound, and onBind then lets subclasses reset their cached values.
 */
package unnamed;

import org.lwjgl.opengl.ARBShaderObjects;

public abstract class UniformBinding {
	private int location;
	private final String uniformName;
	private int program;

	public void bindProgram(int program) {
		if (this.program != program) {
			this.program = program;
			// A negative location means the program lacks the uniform; isFound reports this, and
			// the subclasses' setters skip uploads then.
			this.location = ARBShaderObjects.glGetUniformLocationARB(program, this.uniformName);
			onBind();
		}
	}

	public UniformBinding(String uniformName) {
		this.program = -1;
		this.location = -1;
		this.uniformName = uniformName;
	}

	public boolean isFound() {
		return (this.location >= 0);
	}

	protected abstract void onBind();

	public int getLocation() {
		return this.location;
	}

	public String getName() {
		return this.uniformName;
	}
}
