/*
 * Armor layer whose inner and outer biped models are sized 0.5 and 1.0.
 */
package unnamed;

public class HumanoidArmorRenderer extends BipedArmorLayer {
   public HumanoidArmorRenderer(LivingEntityRenderer<?> renderer) {
      super(renderer);
   }

   @Override
   protected void initModels() {
      this.innerModel = new ModelBiped(0.5F, true);
      this.outerModel = new ModelBiped(1.0F, true);
   }
}
