/*
 * Colours and draws the fleece model over Sheep entities that are neither sheared nor invisible.
 * The colour is the dye RGB of the fleece colour, or, for a sheep whose custom name equals one
 * table string, a colour that fades through the dye colours in turn. Custom colours may tint
 * either result, and the model takes the main model's pose and animations before drawing.
 */
package unnamed;

public class ShulkerRenderer implements EntitySpecialRenderer {
   private static final ResourceLocation texture = new ResourceLocation(ShaderStrings.strings[~0x6d30&0x26db]);
   private final ShulkerModel shulkerModel = new ShulkerModel();
   private final CreatureRenderer renderManager;

   public ShulkerRenderer(CreatureRenderer renderManagerIn) {
      this.renderManager = renderManagerIn;
   }

   @Override
   public boolean isGlobalRenderer() {
      return true;
   }

   @Override
   public void render(LivingEntity entity, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale) {
      this.renderEntity((Sheep)entity, partialTicks, x, y, z, yaw, pitch, scale);
   }

   public void renderEntity(Sheep sheep, float partialTicks, float x, float y, float z, float yaw, float pitch, float scale) {
      if(!sheep.getSheared() && !sheep.isInvisible()) {
         this.renderManager.bindTexture(texture);
         if(sheep.hasCustomName() && ShaderStrings.strings[~0x2524&0x6ca].equals(sheep.getCustomNameTag())) {
            int flag = 1;
            // Every 25 ticks moves one dye along and the entity id staggers sheep; both indices
            // wrap by the number of dye colours.
            int colorIndex = sheep.ticksExisted / 25 + sheep.getEntityId();
            int length = DyeColor.values().length;
            int index = colorIndex % length;
            int nextIndex = (colorIndex + 1) % length;
            // blend is the fraction through the current 25-tick step, with y as the tick fraction;
            // e.g. ticksExisted 60 and y 0.5 give (10 + 0.5) / 25 = 0.42.
            float blend = ((sheep.ticksExisted % 25) + y) / 25.0F;
            float[] rgb = Sheep.getDyeRgb(DyeColor.byIndex(index));
            float[] nextRgb = Sheep.getDyeRgb(DyeColor.byIndex(nextIndex));
            if(DisplayHelper.isCustomColorsEnabled()){
               rgb = BiomeColorMaps.applyDyeTint(DyeColor.byIndex(index), rgb);
               nextRgb = BiomeColorMaps.applyDyeTint(DyeColor.byIndex(nextIndex), nextRgb);
            }

            // Each channel mixes linearly, so blend 0.42 takes 58% of the current dye and 42% of
            // the next.
            GlStateManager.color(rgb[0] * (1.0F - blend) + nextRgb[0] * blend, rgb[1] * (1.0F - blend) + nextRgb[1] * blend, rgb[2] * (1.0F - blend) + nextRgb[2] * blend);
         } else {
            float[] rgb = Sheep.getDyeRgb(sheep.getFleeceColor());
            if(DisplayHelper.isCustomColorsEnabled()){
               rgb = BiomeColorMaps.applyDyeTint(sheep.getFleeceColor(), rgb);
            }

            GlStateManager.color(rgb[0], rgb[1], rgb[2]);
         }

         this.shulkerModel.copyPropertiesFrom(this.renderManager.getMainModel());
         this.shulkerModel.setLivingAnimations(sheep, partialTicks, x, y);
         this.shulkerModel.render(sheep, partialTicks, x, z, yaw, pitch, scale);
      }

   }
}
