package unnamed;

public class HumanoidArmorRenderer extends BipedArmorLayer {
   public HumanoidArmorRenderer(LivingEntityRenderer<?> renderer) {
      super(renderer);
   }

   @Override
   protected void initModels() {
      // The outer model gets the larger first argument.
      this.innerModel = new ArmorModel(0.5F, 0.0F, true);
      this.outerModel = new ArmorModel(1.0F, 0.0F, true);
   }
}
