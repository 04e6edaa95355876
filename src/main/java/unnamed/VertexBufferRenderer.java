/*
 * Draws a VertexBuilder with client-side vertex arrays. For each element of the format it points
 * the matching GL array at that element's byte offset in the shared interleaved buffer, using the
 * format stride. It then draws and afterwards disables every array it enabled. The builder is
 * reset at the end whether or not it held any vertices.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class VertexBufferRenderer {
	public VertexBufferRenderer() {
	}

	public void draw(VertexBuilder builder) {
		if (builder.getVertexCount() > 0) {
			VertexFormat vertexFormat = builder.getFormat();
			int i = vertexFormat.getStride();
			ByteBuffer byteBuffer = builder.getByteBuffer();
			List<VertexElement> list = vertexFormat.getElements();

			for (int j = 0; j < list.size(); j++) {
				VertexElement vertexElement = list.get(j);
				VertexElementType vertexElementType = vertexElement
						.getType();
				int k = vertexElement.getUsage().getGlType();
				int l = vertexElement.getIndex();
				// Positions the buffer at this element's offset so the pointer starts at the
				// element's first value, and the stride i steps from vertex to vertex.
				byteBuffer.position(vertexFormat.getElementOffset(j));
				switch (vertexElementType) {
				case POSITION:
					GL11.glVertexPointer(vertexElement.getCount(), k, i, byteBuffer);
					GL11.glEnableClientState(32884);
					break;
				case UV:
					// Texture coordinates go to unit textureUnit0 plus the element index; the
					// client-active unit is then restored to unit 0 so later calls target it.
					GlCompat.setClientActiveTexture(GlCompat.textureUnit0 + l);
					GL11.glTexCoordPointer(vertexElement.getCount(), k, i, byteBuffer);
					GL11.glEnableClientState(32888);
					GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
					break;
				case COLOR:
					GL11.glColorPointer(vertexElement.getCount(), k, i, byteBuffer);
					GL11.glEnableClientState(32886);
					break;
				case NORMAL:
					// The normal pointer takes no component count.
					GL11.glNormalPointer(k, i, byteBuffer);
					GL11.glEnableClientState(32885);
				}
			}

			// When the builder has textures, this method only calls sortByTexture and issues no
			// draw call of its own.
			if (builder.hasTextures()) {
				builder.sortByTexture();
			} else {
				// Shader mode draws through VboRenderer instead of glDrawArrays.
				if(DisplayHelper.isShaders()) {
					VboRenderer.drawBuffer(builder.getDrawMode(), 0, builder.getVertexCount(), builder);
				} else {
					GL11.glDrawArrays(builder.getDrawMode(), 0, builder.getVertexCount());					
				}
			}

			int listsize = list.size();
			for (int i1 = 0; i1 < listsize; i1++) {
				VertexElement vertexElement1 = list.get(i1);
				VertexElementType vertexElementType1 = vertexElement1
						.getType();
				int j1 = vertexElement1.getIndex();
				switch (vertexElementType1) {
				case POSITION:
					GL11.glDisableClientState(32884);
					break;
				case UV:
					GlCompat.setClientActiveTexture(GlCompat.textureUnit0 + j1);
					GL11.glDisableClientState(32888);
					GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
					break;
				case COLOR:
					GL11.glDisableClientState(32886);
					// The current color is reset after the color array is turned off.
					GlStateManager.resetColor();
					break;
				case NORMAL:
					GL11.glDisableClientState(32885);
				}
			}
		}

		// Outside the vertex-count check, so an empty builder is reset too.
		builder.reset();
	}
}
