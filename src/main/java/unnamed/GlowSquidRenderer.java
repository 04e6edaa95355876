/*
 * Draws an extra Cow2Model(0.5) over Cow2 entities for which hasHorns is true, using its own
 * texture and the pose of the owning renderer's main model. Other cows get nothing.
 */
package unnamed;

public class GlowSquidRenderer implements EntitySpecialRenderer {
   private static final ResourceLocation modelTexture = new ResourceLocation(AbilityKeys.strings[(0x377&~0x3c14)]);
   private final Cow2Model model = new Cow2Model(0.5F);
   private final ModelEntityRenderer renderManager;

   @Override
   public void render(LivingEntity entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale){
      this.renderEntity((Cow2)entity, partialTicks, x, y, z, yaw, pitch, scale);
   }

   public GlowSquidRenderer(ModelEntityRenderer renderManager) {
      this.renderManager = renderManager;
   }

   @Override
   public boolean isGlobalRenderer() {
      return false;
   }

   public void renderEntity(Cow2 cow2, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale) {
      if(cow2.hasHorns()) {
         this.renderManager.bindTexture(modelTexture);
         // Copying before rendering keeps the overlay's pose in step with the main model this
         // frame.
         this.model.copyPropertiesFrom(this.renderManager.getMainModel());
         this.model.render(cow2, partialTicks, x, z, yaw, pitch, scale);
      }

   }
}
