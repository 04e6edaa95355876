/*
 * Draws two copies of the player model's renderElytra part beside the head. It does so only for a
 * player whose name equals a fixed string, who has player info and is not invisible. Each copy
 * gets its own pushed matrix, an offset in the head's frame and a 4/3 scale.
 */
package unnamed;

public class ElytraLayer implements EntitySpecialRenderer {
   private final PlayerRenderer renderer;

   public void renderWings(AbstractClientPlayer clientPlayer, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      if(clientPlayer.getName().equals(StringTableQ.strings[~0x7d38 & 0x33e3]) && clientPlayer.hasPlayerInfo() && !clientPlayer.isInvisible()) {
         this.renderer.bindTexture(clientPlayer.getSkinOrDefault());

         // k = 0 and k = 1 give x offsets of -0.375 and +0.375, one copy on each side.
         for(int k = 0; k < 2; ++k) {
            float f1 = clientPlayer.prevRotationYaw + (clientPlayer.rotationYaw - clientPlayer.prevRotationYaw) * partialTicks - (clientPlayer.prevRenderYawOffset + (clientPlayer.renderYawOffset - clientPlayer.prevRenderYawOffset) * partialTicks);
            float f2 = clientPlayer.prevRotationPitch + (clientPlayer.rotationPitch - clientPlayer.prevRotationPitch) * partialTicks;
            GlStateManager.pushMatrix();
            // The code rotates by head yaw relative to the body and by pitch, translates, then
            // undoes both rotations. This places each copy at a point that follows the head, while
            // the copy itself stays aligned with the body.
            GlStateManager.rotate(f1, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(f2, 1.0F, 0.0F, 0.0F);
            GlStateManager.translate(0.375F * (float)(k * 2 - 1), 0.0F, 0.0F);
            GlStateManager.translate(0.0F, -0.375F, 0.0F);
            GlStateManager.rotate(-f2, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(-f1, 0.0F, 1.0F, 0.0F);
            float f5 = 4.0F / 3.0F;
            GlStateManager.scale(f5, f5, f5);
            this.renderer.getPlayerModel().renderElytra(0.0625F);
            GlStateManager.popMatrix();
         }

      }
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // The entity must be an AbstractClientPlayer, or the cast throws.
      this.renderWings((AbstractClientPlayer)entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public boolean isGlobalRenderer() {
      return true;
   }

   public ElytraLayer(PlayerRenderer rendererIn) {
      this.renderer = rendererIn;
   }
}
