/*
 * Redraws the renderer's main model with an eyes texture, unlit and additive, over the entity
 * already drawn. Lighting, blend and depth changes are made after pushAttrib. The depth function
 * is reset to 515 and texturing re-enabled after popAttrib.
 */
package unnamed;

public class EnderEyesLayer implements EntitySpecialRenderer {
   private static final ResourceLocation eyesTexture = new ResourceLocation(StringTable3.strings[0x77 & 0x867]);
   private final RopedEntityRenderer renderer;

   public EnderEyesLayer(RopedEntityRenderer endermanRendererIn) {
      this.renderer = endermanRendererIn;
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // The entity must be a DragonBoss, or the cast throws.
      this.renderEyes((DragonBoss) entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public void renderEyes(DragonBoss entityenderman, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.renderer.bindTexture(eyesTexture);
      GlStateManager.pushAttrib();
      GlStateManager.disableLighting();
      GlStateManager.blendFunc(1, 1);
      GlStateManager.enableBlend();
      // 514 (GL_EQUAL) draws only where the body's own pass left matching depth.
      GlStateManager.depthFunc(514);
      // 61680 % 65536 = 61680 and 61680 / 65536 = 0, so texture unit 1 gets the fixed coordinates
      // (61680, 0) whatever the world light.
      int i = 61680;
      int j = i % 65536;
      int k = i / 65536;
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, j / 1.0F, k / 1.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      if(DisplayHelper.isShaders()) {
         Constants.endShaderLightmap();
      }
      this.renderer.getMainModel().render(entityenderman, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
      this.renderer.renderOverlay(entityenderman, partialTicks);
      GlStateManager.disableBlend();
      GlStateManager.popAttrib();
      GlStateManager.enableTexture2D();
      GlStateManager.depthFunc(515);
   }

   public boolean isGlobalRenderer() {
      return false;
   }
}
