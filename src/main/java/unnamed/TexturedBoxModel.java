/*
 * Draws a textured slab: a texture region extruded to a depth, with one thin side quad for each
 * pixel column and row. Each side quad is sampled at the centre of its texel, so it shows that
 * column's or row's colour. A TexturedBoxModel computes its UV bounds once in the constructor from
 * pixel position, size and texture size. render translates by the scaled offset, swaps UV ends
 * when the texture asks for mirroring, calls drawBox, then translates back. drawBox emits six
 * batches, each begun on the shared buffer and flushed before the next normal is set.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TexturedBoxModel {
	private final int height;
	private final float offsetY;
	private final int depth;
	private final float v1;
	private final float offsetX;
	private final int width;
	private final float v2;
	private final float u1;
	private final ModelPart2 texture;
	private final float offsetZ;
	private final float u2;

	public void render(VertexBufferHolder buffer, float scale) {
		// The negated translation at the end restores the caller's transform without a matrix push
		// or pop.
		GlStateManager.translate(this.offsetX * scale, this.offsetY * scale, this.offsetZ * scale);
		float u1 = this.u1;
		float u2 = this.u2;
		float v1 = this.v1;
		float v2 = this.v2;

		// Swapping the UV ends mirrors the sampled region; flipV does the same for V.
		if (this.texture.flipU) {
			u1 = this.u2;
			u2 = this.u1;
		}

		if (this.texture.flipV) {
			v1 = this.v2;
			v2 = this.v1;
		}

		// Only depth is scaled here. The face size comes from the UV span in drawBox: a
		// 16-pixel-wide region on a 64-pixel texture gives 0.25 × 0.0625 × 64 = 1 unit.
		drawBox(buffer, u1, v1, u2, v2, this.width, this.height, scale * this.depth, this.texture.textureWidth, this.texture.textureHeight);
		GlStateManager.translate(-this.offsetX * scale, -this.offsetY * scale, -this.offsetZ * scale);
	}

	public TexturedBoxModel(ModelPart2 texture, int x, int y, float offsetX, float offsetY, float offsetZ, int width, int height, int depth) {
		this.texture = texture;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.u1 = x / texture.textureWidth;
		this.v1 = y / texture.textureHeight;
		this.u2 = (x + width) / texture.textureWidth;
		this.v2 = (y + height) / texture.textureHeight;
	}

	public static void drawBox(VertexBufferHolder buffer, float u1, float v1, float u2, float v2, int width, int height, float depth, float uvScaleX, float uvScaleY) {
		if (depth < 1.0F / 1600F) {
			// clamp to a minimal thickness
			depth = 1.0F / 1600F;
		}

		float diffU = u2 - u1;
		float diffV = v2 - v1;
		// Absolute spans keep the geometry positive when the UV ends are swapped. The signed spans
		// still drive the per-strip texture coordinates.
		float modU = Math.abs(diffU);
		float modV = Math.abs(diffV);
		// Span times texture size gives pixels, and 0.0625 turns each 16 pixels into one unit.
		double x = modU * 0.0625F * uvScaleX;
		double y = modV * 0.0625F * uvScaleY;

		VertexBuilder vertexBuffer = buffer.getBuffer();

		// front face
		GL11.glNormal3f(0.0F, 0.0F, -1.0F);
		vertexBuffer.begin(7, VertexFormats.POSITION_TEX);
		vertexBuffer.addVertex(0.0D, y, 0.0D).setTexCoord(u1, v2).nextVertex();
		vertexBuffer.addVertex(x, y, 0.0D).setTexCoord(u2, v2).nextVertex();
		vertexBuffer.addVertex(x, 0.0D, 0.0D).setTexCoord(u2, v1).nextVertex();
		vertexBuffer.addVertex(0.0D, 0.0D, 0.0D).setTexCoord(u1, v1).nextVertex();
		// Each batch is flushed before the next glNormal3f call, so it is drawn with its own
		// normal.
		buffer.flushBuffer();

		// back face
		GL11.glNormal3f(0.0F, 0.0F, 1.0F);
		vertexBuffer.begin(7, VertexFormats.POSITION_TEX);
		vertexBuffer.addVertex(0.0D, 0.0D, depth).setTexCoord(u1, v1).nextVertex();
		vertexBuffer.addVertex(x, 0.0D, depth).setTexCoord(u2, v1).nextVertex();
		vertexBuffer.addVertex(x, y, depth).setTexCoord(u2, v2).nextVertex();
		vertexBuffer.addVertex(0.0D, y, depth).setTexCoord(u1, v2).nextVertex();
		buffer.flushBuffer();

		// Half a texel in UV, so each strip samples the centre of its column or row. A span of
		// 0.25 over 16 pixels gives 0.5 × 0.25 / 16 ≈ 0.0078.
		float f3 = 0.5F * diffU / width;
		float f4 = 0.5F * diffV / height;
		GL11.glNormal3f(-1.0F, 0.0F, 0.0F);

		vertexBuffer.begin(7, VertexFormats.POSITION_TEX);
		// One -X quad sits at the left edge of each pixel column. Every quad uses a single U, so
		// it shows that column's colour. With width 0 the loop adds nothing and an empty batch is
		// flushed.
		for (int k = 0; k < width; ++k) {
			float f5 = (float) k / (float) width;
			float f6 = u1 + diffU * f5 + f3;
			vertexBuffer.addVertex(f5 * x, y, depth).setTexCoord(f6, v2).nextVertex();
			vertexBuffer.addVertex(f5 * x, y, 0.0D).setTexCoord(f6, v2).nextVertex();
			vertexBuffer.addVertex(f5 * x, 0.0D, 0.0D).setTexCoord(f6, v1).nextVertex();
			vertexBuffer.addVertex(f5 * x, 0.0D, depth).setTexCoord(f6, v1).nextVertex();
		}
		buffer.flushBuffer();

		GL11.glNormal3f(1.0F, 0.0F, 0.0F);
		vertexBuffer.begin(7, VertexFormats.POSITION_TEX);
		for (int k = 0; k < width; ++k) {
			float f5 = (float) k / (float) width;
			float f6 = u1 + diffU * f5 + f3;
			// The +X quads sit at each column's right edge, one strip beyond the matching -X quad,
			// and sample the same U.
			float f7 = f5 + 1.0F / (float) width;
			vertexBuffer.addVertex(f7 * x, 0.0D, depth).setTexCoord(f6, v1).nextVertex();
			vertexBuffer.addVertex(f7 * x, 0.0D, 0.0D).setTexCoord(f6, v1).nextVertex();
			vertexBuffer.addVertex(f7 * x, y, 0.0D).setTexCoord(f6, v2).nextVertex();
			vertexBuffer.addVertex(f7 * x, y, depth).setTexCoord(f6, v2).nextVertex();
		}
		buffer.flushBuffer();

		GL11.glNormal3f(0.0F, 1.0F, 0.0F);
		vertexBuffer.begin(7, VertexFormats.POSITION_TEX);
		// The +Y quads sit at each row's far edge (f7); the -Y loop below uses the near edge (f5).
		// Both sample the row's centre V.
		for (int k = 0; k < height; ++k) {
			float f5 = (float) k / (float) height;
			float f6 = v1 + diffV * f5 + f4;
			float f7 = f5 + 1.0F / (float) height;
			vertexBuffer.addVertex(0.0D, f7 * y, depth).setTexCoord(u1, f6).nextVertex();
			vertexBuffer.addVertex(x, f7 * y, depth).setTexCoord(u2, f6).nextVertex();
			vertexBuffer.addVertex(x, f7 * y, 0.0D).setTexCoord(u2, f6).nextVertex();
			vertexBuffer.addVertex(0.0D, f7 * y, 0.0D).setTexCoord(u1, f6).nextVertex();
		}
		buffer.flushBuffer();

		GL11.glNormal3f(0.0F, -1.0F, 0.0F);
		vertexBuffer.begin(7, VertexFormats.POSITION_TEX);
		for (int k = 0; k < height; ++k) {
			float f5 = (float) k / (float) height;
			float f6 = v1 + diffV * f5 + f4;

			vertexBuffer.addVertex(x, f5 * y, depth).setTexCoord(u2, f6).nextVertex();
			vertexBuffer.addVertex(0.0D, f5 * y, depth).setTexCoord(u1, f6).nextVertex();
			vertexBuffer.addVertex(0.0D, f5 * y, 0.0D).setTexCoord(u1, f6).nextVertex();
			vertexBuffer.addVertex(x, f5 * y, 0.0D).setTexCoord(u2, f6).nextVertex();
		}
		buffer.flushBuffer();
	}
}
