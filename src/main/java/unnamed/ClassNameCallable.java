/*
 * Returns the runtime class name of the wrapped texture when called; TextureManager.loadTexture
 * attaches it to a crash report section about a texture that failed to load.
 */
package unnamed;

import java.util.concurrent.Callable;

class ClassNameCallable implements Callable {
	final Texture texture;
	final TextureManager textureManager;

	public String getTextureClassName() {
		return this.texture.getClass().getName();
	}

	@Override
	public Object call() {
		return this.getTextureClassName();
	}

	ClassNameCallable(TextureManager textureManager, Texture texture) {
		this.textureManager = textureManager;
		this.texture = texture;
	}
}
