/*
 * Draws a scrolling additive overlay on a lit entity, using a 2.0-inflated copy posed like the
 * renderer's main model. renderPowerLayer does nothing unless entity.isLit() is true; render casts
 * and forwards.
 */
package unnamed;

public class CreeperPowerLayer implements EntitySpecialRenderer {
   private final BipedModel model = new BipedModel(2.0F);
   private final StripedEntityRenderer renderer;
   private static final ResourceLocation powerTexture = new ResourceLocation(ShaderStrings.strings[0x2d3 & ~0x3d3c]);

   public void renderPowerLayer(Brewer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      if(entity.isLit()) {
         boolean flag = entity.isInvisible();
         // Depth writes are turned off while the entity is invisible.
         GlStateManager.depthMask(!flag);
         this.renderer.bindTexture(powerTexture);
         // The texture matrix shifts u and v by 0.01 per tick, e.g. both by 1.5 at 150 ticks, so
         // the texture drifts diagonally.
         GlStateManager.matrixMode(5890);
         GlStateManager.loadIdentity();
         float f = (float)entity.ticksExisted + partialTicks;
         GlStateManager.translate(f * 0.01F, f * 0.01F, 0.0F);
         GlStateManager.matrixMode(5888);
         GlStateManager.pushAttrib();
         float f1 = 0.5F;
         GlStateManager.color(f1, f1, f1, 1.0F);
         GlStateManager.enableBlend();
         // Blend 1, 1 (GL_ONE, GL_ONE) adds the overlay's colour to what is already drawn.
         GlStateManager.blendFunc(1, 1);
         this.model.copyPropertiesFrom(this.renderer.getMainModel());
         this.model.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
         // Texture matrix reset so the drift does not leak into later draws.
         GlStateManager.matrixMode(5890);
         GlStateManager.loadIdentity();
         GlStateManager.matrixMode(5888);
         GlStateManager.disableBlend();
         GlStateManager.popAttrib();
         GlStateManager.depthMask(flag);
      }

   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // The entity must be a Brewer, or the cast throws.
      this.renderPowerLayer((Brewer)entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public boolean isGlobalRenderer() {
      return false;
   }

   public CreeperPowerLayer(StripedEntityRenderer renderer) {
      this.renderer = renderer;
   }
}
