/*
 * Base for renderers that collect chunks into a list and draw each one translated relative to an
 * origin. setOrigin clears the list and marks the renderer dirty, so chunks have to be added again
 * after every origin change; subclasses supply buildRenderList.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class CameraRelativeRenderer {
   /**
    * Presized so lists up to 17424 entries do not regrow.
    */
   protected List<RenderChunk> renderList = Lists.newArrayListWithCapacity(17424);
   private double offsetY;
   protected boolean dirty;
   private double offsetZ;
   private double offsetX;

   public abstract void buildRenderList(BlockRenderType renderType);

   public void addToRenderList(RenderChunk chunk, BlockRenderType renderType) {
      this.renderList.add(chunk);
   }

   public void setOrigin(double x, double y, double z) {
      this.dirty = true;
      this.renderList.clear();
      this.offsetX = x;
      this.offsetY = y;
      this.offsetZ = z;
   }

   public void renderEntry(RenderChunk chunk) {
      GameLauncher.getInstance().configHolder.applyFade(chunk);
      BlockPos position = chunk.getPosition();
      // Subtracting the origin in double before the float cast keeps the translation small and
      // precise.
      GlStateManager.translate((float)(position.getX() - this.offsetX), (float)(position.getY() - this.offsetY), (float)(position.getZ() - this.offsetZ));
   }
}
