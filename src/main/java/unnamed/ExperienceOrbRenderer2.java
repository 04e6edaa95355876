/*
 * Two-pass glow layer for PredatorAnimal entities. The main model is drawn with 1,1 blending at a
 * fixed lightmap value, then the lightmap is set to the entity's own brightness before the owning
 * renderer's orb layer is drawn. Depth writes are off for invisible entities.
 */
package unnamed;

public class ExperienceOrbRenderer2 implements EntitySpecialRenderer {
   private static final ResourceLocation texture = new ResourceLocation(StringTable4.strings[(0x33f9&0x43fb)]);
   private final GenericMobRenderer renderManager;

   public ExperienceOrbRenderer2(GenericMobRenderer renderManager) {
      this.renderManager = renderManager;
   }

   @Override
   public void render(LivingEntity entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale){
      this.renderEntity((PredatorAnimal)entity, partialTicks, x, y, z, yaw, pitch, scale);
   }

   @Override
   public boolean isGlobalRenderer() {
      return false;
   }

   public void renderEntity(PredatorAnimal entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float animationSpeed) {
      this.renderManager.bindTexture(texture);
      GlStateManager.enableBlend();
      GlStateManager.enableDepth();
      GlStateManager.blendFunc(1, 1);
      GlStateManager.depthMask(!entity.isInvisible());
      // full brightness, packed as two 16-bit lightmap coordinates
      int br = 61680;
      // For 61680 the split gives lightU 61680 and lightV 0, since the value is below 65536.
      int lightU = br % 65536;
      int lightV = br / 65536;
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, lightU / 1.0F, lightV / 1.0F);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

      if(DisplayHelper.isShaders()) {
         Constants.enableLightmap();
      }

      this.renderManager.getMainModel().render(entity, partialTicks, x, z, yaw, pitch, animationSpeed);
      // The third float argument, y, is passed on as the tick fraction; the packed result splits
      // into low and high 16 bits, e.g. 15728880 gives 240 and 240.
      br = entity.getBrightnessForRender(y);
      lightU = br % 65536;
      lightV = br / 65536;
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, lightU / 1.0F, lightV / 1.0F);
      this.renderManager.renderOrbLayer(entity, y);
      GlStateManager.disableBlend();
      GlStateManager.enableColorMaterial();
   }
}
