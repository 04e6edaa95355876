/*
 * Layer for Slime2 entities that draws a second model, built as ModelHeadWithArms(0), over visible
 * ones. Each frame it takes its pose from the owning renderer's main model and draws with white
 * colour and 770/771 blending, which is switched off again afterwards.
 */
package unnamed;

public class DragonFireballRenderer implements EntitySpecialRenderer {
   private final ScalableMobRenderer renderManager;
   private final ModelBase model;

   public DragonFireballRenderer(ScalableMobRenderer renderManager) {
      this.model = new ModelHeadWithArms(0);
      this.renderManager = renderManager;
   }

   @Override
   public boolean isGlobalRenderer() {
      return true;
   }

   @Override
   public void render(LivingEntity entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale){
      this.renderEntity((Slime2)entity, partialTicks, x, y, z, yaw, pitch, scale);
   }

   public void renderEntity(Slime2 rabbit, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale) {
      if(!rabbit.isInvisible()) {
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         GlStateManager.enableAlpha();
         GlStateManager.enableBlend();
         GlStateManager.blendFunc(770, 771);
         // Copying before rendering makes the overlay match the main model's pose for this frame.
         this.model.copyPropertiesFrom(this.renderManager.getMainModel());
         this.model.render(rabbit, partialTicks, x, z, yaw, pitch, scale);
         GlStateManager.disableBlend();
         GlStateManager.disableAlpha();
      }

   }
}
