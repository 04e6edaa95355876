/*
 * Fits the armor layer to a humanoid model: a 0.5-inflated inner model for the legs slot, a
 * 1.0-inflated outer model for the rest, and part visibility chosen per slot.
 */
package unnamed;

public class BipedArmorLayer extends AbstractArmorLayer<ModelHumanoidBase> {
   public BipedArmorLayer(LivingEntityRenderer<?> renderer) {
      super(renderer);
   }

   protected void initModels() {
      this.innerModel = new ModelHumanoidBase(0.5F);
      this.outerModel = new ModelHumanoidBase(1.0F);
   }

   protected void hideArmorModel(ModelHumanoidBase armorModel) {
      armorModel.setVisible(false);
   }

   /**
    * Returns the current value of an options toggle rather than a constant.
    */
   public boolean isGlobalRenderer() {
      return OptionsScreen6.instance.soundToggle.getBoolean();
   }

   protected void setupModel(ModelHumanoidBase model, int slot) {
      // All parts are hidden first, then only the slot's parts are shown: slot 1 legs, 2 body and
      // legs, 3 body and arms, 4 head and hat; any other slot leaves everything hidden.
      this.hideArmorModel(model);
      switch(slot) {
         case 1:
            model.leftLeg.showModel = true;
            model.rightLeg.showModel = true;
            break;
         case 2:
            model.body.showModel = true;
            model.leftLeg.showModel = true;
            model.rightLeg.showModel = true;
            break;
         case 3:
            model.body.showModel = true;
            model.leftArm.showModel = true;
            model.rightArm.showModel = true;
            break;
         case 4:
            model.head.showModel = true;
            model.hat.showModel = true;
      }
   }
}
