/*
 * Draws a glass block item on the head of visible FrostSkeleton entities. After moving into the
 * head's space it shifts, turns and scales before calling the item renderer with the HEAD
 * transform, all inside one push and pop so nothing leaks.
 */
package unnamed;

public class ItemPickupRenderer implements EntitySpecialRenderer {
   private final ModelMobRenderer renderManager;

   public ItemPickupRenderer(ModelMobRenderer renderManager) {
      this.renderManager = renderManager;
   }

   @Override
   public boolean isGlobalRenderer() {
      return true;
   }

   @Override
   public void render(LivingEntity entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale){
      this.renderEntity((FrostSkeleton)entity, partialTicks, x, y, z, yaw, pitch, scale);
   }

   public void renderEntity(FrostSkeleton frostSkeleton, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale) {
      if(!frostSkeleton.isInvisible()) {
         GlStateManager.pushMatrix();
         // Applies the head part's transform before the item is drawn.
         this.renderManager.getMobModel().head.applyTransform(0.0625F);
         float itemScale = 0.625F;
         GlStateManager.translate(0.0F, -0.34375F, 0.0F);
         GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
         // Scale 0.625 with y and z negated, mirroring those axes for the item.
         GlStateManager.scale(itemScale, -itemScale, -itemScale);
         GameClient.getInstance().getItemRenderer().renderItem(frostSkeleton, new ItemStack(Registry.blockGlass, 1), TransformType.HEAD);
         GlStateManager.popMatrix();
      }

   }
}
