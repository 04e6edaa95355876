/*
 * Redraws the renderer's main model with an eyes texture, unlit and additive. Depth writes are off
 * while the entity is invisible and switched back on afterwards. render casts to
 * TeleportingMonster, which the entity must be.
 */
package unnamed;

public class SpiderEyesLayer implements EntitySpecialRenderer {
   private static final ResourceLocation eyesTexture = new ResourceLocation(MessageKeys.strings[0x51ee & 0x1ef]);
   private final JitteringEntityRenderer renderer;

   public SpiderEyesLayer(JitteringEntityRenderer spiderRendererIn) {
      this.renderer = spiderRendererIn;
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.renderEyes((TeleportingMonster) entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public void renderEyes(TeleportingMonster entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.renderer.bindTexture(eyesTexture);
      GlStateManager.pushAttrib();
      GlStateManager.disableLighting();
      // Blend 1, 1 adds the eyes' colour on top of the body.
      GlStateManager.blendFunc(1, 1);
      GlStateManager.enableBlend();
      GlStateManager.depthMask(!entity.isInvisible());
      // 61680 % 65536 = 61680 and 61680 / 65536 = 0, so texture unit 1 gets the fixed coordinates
      // (61680, 0) regardless of world light.
      int i = 61680;
      int j = i % 65536;
      int k = i / 65536;
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, (float)j / 1.0F, (float)k / 1.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      if(DisplayHelper.isShaders()) {
         Constants.endShaderLightmap();
      }
      this.renderer.getMainModel().render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
      this.renderer.renderOverlay(entity, partialTicks);
      GlStateManager.disableBlend();
      GlStateManager.depthMask(true);
      GlStateManager.popAttrib();
      // Texturing is re-enabled after popAttrib, outside the saved attribute state.
      GlStateManager.enableTexture2D();
   }

   public boolean isGlobalRenderer() {
      return false;
   }
}
