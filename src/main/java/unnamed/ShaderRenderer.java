package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Vertex array setup for chunk buffers drawn while a shader pack is in use. The pack's programs
 * read the built-in vertex attributes, so the block vertices keep their 28-byte layout: position
 * at 0, colour at 12, texture coordinates at 16 and lightmap coordinates (on texture unit 1) at 24.
 */
public class ShaderRenderer {
    public static void setupArrayPointers() {
        GL11.glVertexPointer(3, 5126, 28, 0L);
        GL11.glColorPointer(4, 5121, 28, 12L);
        GL11.glTexCoordPointer(2, 5126, 28, 16L);
        GlCompat.setClientActiveTexture(GlCompat.textureUnit1);
        GL11.glTexCoordPointer(2, 5122, 28, 24L);
        GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
    }
}
