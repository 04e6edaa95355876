/*
 * Overlay layer for MushroomCow entities that draws the default state of Registry.itemElytra three
 * times through the block dispatcher's renderHighlight call. Two copies are placed in the body's
 * transform and one follows the cow model's head. Only visible adults get it, and the cull changes
 * made for drawing are undone at the end.
 */
package unnamed;

public class BuiltinItemRenderer implements EntitySpecialRenderer {
   private final EntityModelRenderer renderManager;

   public BuiltinItemRenderer(EntityModelRenderer renderManager) {
      this.renderManager = renderManager;
   }

   @Override
   public boolean isGlobalRenderer() {
      return true;
   }

   @Override
   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale){
      this.renderItem((MushroomCow)entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public void renderItem(MushroomCow mushroomCow, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Children and invisible cows get no overlay.
      if (!mushroomCow.isChild() && !mushroomCow.isInvisible()) {
         BlockRenderDispatcher blockRenderer = GameClient.getInstance().getEffectRenderer();
         this.renderManager.bindTexture(TextureMap.itemsLocation);
         GlStateManager.enableCull();
         GlStateManager.cullFace(1028);
         // The outer push groups the two body copies; each inner push stops one copy's extra
         // translate and rotate from reaching the other.
         GlStateManager.pushMatrix();
         GlStateManager.scale(1.0F, -1.0F, 1.0F);
         GlStateManager.translate(0.2F, 0.35F, 0.5F);
         GlStateManager.rotate(42.0F, 0.0F, 1.0F, 0.0F);
         GlStateManager.pushMatrix();
         // Shifting by -0.5 on x and y centres the block model on the current origin before it is
         // drawn.
         GlStateManager.translate(-0.5F, -0.5F, 0.5F);
         blockRenderer.renderHighlight(Registry.itemElytra.getDefaultState(), 1.0F);
         GlStateManager.popMatrix();
         GlStateManager.pushMatrix();
         GlStateManager.translate(0.1F, 0.0F, -0.6F);
         GlStateManager.rotate(42.0F, 0.0F, 1.0F, 0.0F);
         GlStateManager.translate(-0.5F, -0.5F, 0.5F);
         blockRenderer.renderHighlight(Registry.itemElytra.getDefaultState(), 1.0F);
         GlStateManager.popMatrix();
         GlStateManager.popMatrix();
         GlStateManager.pushMatrix();
         ((CowModel)this.renderManager.getMainModel()).head.applyTransform(0.0625F);
         GlStateManager.scale(1.0F, -1.0F, 1.0F);
         GlStateManager.translate(0.0F, 0.7F, -0.2F);
         GlStateManager.rotate(12.0F, 0.0F, 1.0F, 0.0F);
         GlStateManager.translate(-0.5F, -0.5F, 0.5F);
         blockRenderer.renderHighlight(Registry.itemElytra.getDefaultState(), 1.0F);
         GlStateManager.popMatrix();
         // Cull face is switched back and culling turned off, undoing the changes made at the
         // start.
         GlStateManager.cullFace(1029);
         GlStateManager.disableCull();
      }

   }
}
