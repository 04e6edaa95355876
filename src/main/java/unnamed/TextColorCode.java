package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A text colour packed as 0xAARRGGBB and split into 0..1 channels for drawing. An alpha of 0 is
 * taken as fully opaque, so a plain 0xRRGGBB colour draws solid.
 */
public class TextColorCode {
	public final float r;
	public final float g;
	public final float b;
	public final float a;

	public TextColorCode(int argb) {
		this.r = (argb >> 16 & 255) / 255.0F;
		this.g = (argb >> 8 & 255) / 255.0F;
		this.b = (argb & 255) / 255.0F;
		int alpha = argb >>> 24;
		this.a = (alpha == 0 ? 255 : alpha) / 255.0F;
	}

	/** Makes this the current GL colour. */
	public void bind() {
		GL11.glColor4f(this.r, this.g, this.b, this.a);
	}
}
