package unnamed;

/**
 * Draws the flower the village guard holds out in its right hand while its blink timer runs.
 */
public class WobbleLayer implements EntitySpecialRenderer {
   private final RenderWobblingMob renderer;

   public WobbleLayer(RenderWobblingMob renderer) {
      this.renderer = renderer;
   }

   @Override
   public boolean isGlobalRenderer() {
      return false;
   }

   @Override
   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      VillagerLikeMob guard = (VillagerLikeMob) entity;
      if (guard.getBlinkTimer() <= 0) {
         return;
      }

      BlockRenderDispatcher blockRenderer = GameClient.getInstance().getEffectRenderer();
      GlStateManager.enableRescaleNormal();
      GlStateManager.pushMatrix();
      // Follows the right arm down to its hand, 28 of the model's units along it.
      ((WobblingModel) this.renderer.getMainModel()).rightArm.applyTransform(0.0625F);
      GlStateManager.translate(-0.6875F, 1.75F, -0.1875F);
      GlStateManager.scale(0.5F, -0.5F, 0.5F);
      // Each block model spans 0 to 1; this centres it on the hand.
      GlStateManager.translate(-0.5F, -0.5F, 0.5F);
      this.renderer.bindTexture(TextureMap.itemsLocation);
      blockRenderer.renderHighlight(Registry.blockRose.getDefaultState(), guard.getBrightness(partialTicks));
      GlStateManager.popMatrix();
      GlStateManager.disableRescaleNormal();
   }
}
