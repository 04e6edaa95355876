/*
 * Draws one layer of the queued render chunks from vertex buffers. For each chunk it pushes a
 * matrix, positions the chunk, binds the layer's buffer, sets the attribute pointers and draws.
 * Afterwards it unbinds the array buffer once, resets color and empties the queue. With shaders
 * on, a shader routine sets the pointers instead of the fixed layout.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Renderer which draws chunk layers from vertex buffers
 */
public class VertexListRenderer extends CameraRelativeRenderer {
    @Override
    public void buildRenderList(BlockRenderType renderType) {
        if (!dirty) {
            return;
        }
        for (RenderChunk chunk : renderList) {
            VertexBuffer vbo = chunk.getLayerBuffer(renderType.ordinal());
            GlStateManager.pushMatrix();
            renderEntry(chunk);
            chunk.bindMatrixBuffer();
            vbo.bind();
            setupVertexFormat();
            vbo.draw(7);
            GlStateManager.popMatrix();
        }
        GlCompat.bindBuffer(GlCompat.arrayBufferTarget, 0);
        GlStateManager.resetColor();
        renderList.clear();
    }

    private void setupVertexFormat() {
        if (DisplayHelper.isShaders()) {
            ShaderRenderer.setupArrayPointers();
        } else {
            // The offsets split each 28-byte vertex into position at bytes 0 to 12, color at 12 to
            // 16, texture coordinates at 16 to 24 and second coordinates at 24 to 28.
            GL11.glVertexPointer(3, 5126, 28, 0L);
            GL11.glColorPointer(4, 5121, 28, 12L);
            GL11.glTexCoordPointer(2, 5126, 28, 16L);
            // The second coordinate pointer is set on texture unit 1, and unit 0 is reselected
            // afterwards.
            GlCompat.setClientActiveTexture(GlCompat.textureUnit1);
            GL11.glTexCoordPointer(2, 5122, 28, 24L);
            GlCompat.setClientActiveTexture(GlCompat.textureUnit0);
        }
    }
}
