/*
 * Draws the queued render chunks for one layer by calling each chunk's display list inside its own
 * pushed matrix, then resets color state and empties the queue. An empty queue returns at once and
 * leaves the state untouched.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class DisplayListRenderer extends CameraRelativeRenderer {
    @Override
    public void buildRenderList(BlockRenderType type) {
        if (dirty) {
            if (renderList.size() == 0) {
                return;
            }
            for (RenderChunk chunk : renderList) {
                ExtendedRenderChunk extended = (ExtendedRenderChunk) chunk;
                GlStateManager.pushMatrix();
                renderEntry(chunk);
                // The list id comes from the chunk's compiled data for this layer, and the cast
                // requires every queued chunk to be an ExtendedRenderChunk.
                GL11.glCallList(extended.getBufferIndex(type, extended.getCompiledChunk()));
                GlStateManager.popMatrix();
            }
            if (DisplayHelper.isMultisampled()) {
                GlStateManager.rebindTexture();
            }
            GlStateManager.resetColor();
            renderList.clear();
        }
    }
}
