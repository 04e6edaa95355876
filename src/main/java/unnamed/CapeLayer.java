/*
 * Draws a player's cape, angled by how far a lagging trail position trails the player's body.
 * render only casts the entity and forwards it. renderCape checks visibility, player info, the
 * cape part and a skin texture. It then builds rotations from trail lag, walking swing and crouch
 * state. Finally it asks the player model to draw its cape at 1/16 scale.
 */
package unnamed;

public class CapeLayer implements EntitySpecialRenderer {
   private final PlayerRenderer renderer;

   public boolean isGlobalRenderer() {
      return false;
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // The entity must be an AbstractClientPlayer, or the cast throws.
      this.renderCape((AbstractClientPlayer)entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public CapeLayer(PlayerRenderer playerRendererIn) {
      this.renderer = playerRendererIn;
   }

   public void renderCape(AbstractClientPlayer clientPlayer, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      if(clientPlayer.hasPlayerInfo() && !clientPlayer.isInvisible() && clientPlayer.isPartEnabled(SkinPart.CAPE) && clientPlayer.getSkinLocation() != null) {
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         this.renderer.bindTexture(clientPlayer.getSkinLocation());
         GlStateManager.pushMatrix();
         GlStateManager.translate(0.0F, 0.0F, 0.125F);
         // d0, d1 and d2 are the interpolated trail position minus the interpolated body position
         // on each axis, so they grow when the player moves and the trail lags behind.
         double d0 = clientPlayer.prevSmoothX + (clientPlayer.smoothX - clientPlayer.prevSmoothX) * partialTicks - (clientPlayer.prevPosX + (clientPlayer.posX - clientPlayer.prevPosX) * partialTicks);
         double d1 = clientPlayer.prevSmoothY + (clientPlayer.smoothY - clientPlayer.prevSmoothY) * partialTicks - (clientPlayer.prevPosY + (clientPlayer.posY - clientPlayer.prevPosY) * partialTicks);
         double d2 = clientPlayer.prevSmoothZ + (clientPlayer.smoothZ - clientPlayer.prevSmoothZ) * partialTicks - (clientPlayer.prevPosZ + (clientPlayer.posZ - clientPlayer.prevPosZ) * partialTicks);
         float f = clientPlayer.prevRenderYawOffset + (clientPlayer.renderYawOffset - clientPlayer.prevRenderYawOffset) * partialTicks;
         // d3 and d4 are sin and -cos of body yaw. They project the trail onto the body's forward
         // and side axes.
         double d3 = (double)MathHelper.sin(f * 3.1415927F / 180.0F);
         double d4 = (double)(-MathHelper.cos(f * 3.1415927F / 180.0F));
         // Vertical lag times 10, clamped to -6..32; e.g. d1 = 1.0 gives 10 and d1 = 5.0 gives 32.
         float dist = MathHelper.clamp((float)d1 * 10.0F, -6.0F, 32.0F);
         // Lag along the body's forward and side axes, times 100. The forward part is clamped to
         // 0..165, so a lag of 0.5 gives 50, 2.0 gives 165, and a negative value gives 0.
         float up = (float)(d0 * d3 + d2 * d4) * 100.0F;
         float side = (float)(d0 * d4 - d2 * d3) * 100.0F;
         if(up < 0.0F) {
            up = 0.0F;
         }

         if(up > 165.0F) {
            up = 165.0F;
         }

         // With this option on, crouch comes from the animator's current value: 25 degrees of lift
         // and a (0, 0.142, -0.0178) shift per unit. A value of 1 matches the sneaking path below
         // exactly, and values in between blend smoothly.
         if(OptionsScreen.instance.graphicsToggle.getBoolean()) {
            float forward = clientPlayer.prevLimbSwingAmount + (clientPlayer.limbSwingAmount - clientPlayer.prevLimbSwingAmount) * partialTicks;
            // Adds a swing of up to 32 degrees, scaled by the limb swing amount, from the cosine
            // of distance walked times 6.
            dist = (float)(dist + MathHelper.cos((clientPlayer.prevDistanceWalked + (clientPlayer.distanceWalked - clientPlayer.prevDistanceWalked) * partialTicks) * 6.0F) * 32.0F * forward + 25.0 * clientPlayer.getAnimator().getCurrent());
            GlStateManager.translateDouble(0.0, 0.142 * clientPlayer.getAnimator().getCurrent(), -0.0178 * clientPlayer.getAnimator().getCurrent());
            // Tilts back by 6 degrees plus half the forward lag plus dist; the side lag then tilts
            // and twists the cape, and the 180 yaw turns it to face backwards.
            GlStateManager.rotate(6.0F + up / 2.0F + dist, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(side / 2.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(-side / 2.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
            this.renderer.getPlayerModel().renderCape(0.0625F);
            // Pops the matrix pushed before the branch; each branch must pop it once.
            GlStateManager.popMatrix();
         } else {
            float forward = clientPlayer.prevLimbSwingAmount + (clientPlayer.limbSwingAmount - clientPlayer.prevLimbSwingAmount) * partialTicks;
            dist += MathHelper.cos((clientPlayer.prevDistanceWalked + (clientPlayer.distanceWalked - clientPlayer.prevDistanceWalked) * partialTicks) * 6.0F) * 32.0F * forward;
            // Fixed crouch lift and offset used when the option is off.
            if(clientPlayer.isSneaking()) {
               dist += 25.0F;
               GlStateManager.translate(0.0F, 0.142F, -0.0178F);
            }

            GlStateManager.rotate(6.0F + up / 2.0F + dist, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(side / 2.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(-side / 2.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
            this.renderer.getPlayerModel().renderCape(0.0625F);
            GlStateManager.popMatrix();
         }
      }
   }
}
