/*
 * Draws a drifting textured overlay on WitherBoss entities whose isLowHealth is true. The matrix
 * selected by mode 5890 is translated by a function of the boss's age so the image scrolls, the
 * model is drawn with a grey tint and 1,1 blending using the main model's pose, and that matrix is
 * reset to identity afterwards.
 */
package unnamed;

public class EndCrystalRenderer implements EntitySpecialRenderer {
   private static final ResourceLocation texture = new ResourceLocation(StringTableQ.strings[(0x6f5&~0x4e0a)]);
   private final EndCrystalModel model;
   private final HurtFlashRenderer renderManager;

   public EndCrystalRenderer(HurtFlashRenderer renderManagerIn) {
      this.model = new EndCrystalModel(0.5F);
      this.renderManager = renderManagerIn;
   }

   @Override
   public void render(LivingEntity entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale){
      this.renderEntity((WitherBoss)entity, partialTicks, x, y, z, yaw, pitch, scale);
   }

   @Override
   public boolean isGlobalRenderer() {
      return false;
   }

   public void renderEntity(WitherBoss boss, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale) {
      if(boss.isLowHealth()) {
         // Invisible bosses draw the overlay without depth writes.
         GlStateManager.depthMask(!boss.isInvisible());
         this.renderManager.bindTexture(texture);
         GlStateManager.matrixMode(5890);
         GlStateManager.loadIdentity();
         GlStateManager.enableTexture2D();
         // The third float argument, passed as y, is added to the age; e.g. age 100 plus 0.5 gives
         // 100.5, so the translate is sin(2.01)*3 ≈ 2.71 across and 1.005 up.
         float animTime = boss.ticksExisted + y;
         GlStateManager.translate(MathHelper.sin(animTime * 0.02F) * 3.0F, animTime * 0.01F, 0.0F);
         GlStateManager.matrixMode(5888);
         GlStateManager.enableBlend();
         float tint = 0.5F;
         GlStateManager.color(tint, tint, tint, 1.0F);
         GlStateManager.enableNormalize();
         GlStateManager.blendFunc(1, 1);
         this.model.setLivingAnimations(boss, partialTicks, x, y);
         this.model.copyPropertiesFrom(this.renderManager.getMainModel());
         this.model.render(boss, partialTicks, x, z, yaw, pitch, scale);
         // Resetting this matrix stops later drawing from inheriting the scroll.
         GlStateManager.matrixMode(5890);
         GlStateManager.loadIdentity();
         GlStateManager.enableTexture2D();
         GlStateManager.matrixMode(5888);
         GlStateManager.enableTexture2D();
         GlStateManager.disableBlend();
      }

   }
}
