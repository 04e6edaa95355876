package unnamed;

/**
 * Draws the item a biped holds in its right hand: the model's right arm transform, then the
 * renderer's own hand offset (onRenderHook), then the item in its third-person pose.
 */
public class CustomHeadLayer implements EntitySpecialRenderer<LivingEntity> {
   private final LivingEntityRenderer<?> renderer;

   public CustomHeadLayer(LivingEntityRenderer<?> renderer) {
      this.renderer = renderer;
   }

   @Override
   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      ItemStack stack = entity.getHeldItem();
      if (stack == null || stack.getItem() == null) {
         return;
      }
      ModelHumanoidBase model = (ModelHumanoidBase) this.renderer.getMainModel();
      GlStateManager.pushMatrix();
      // A child's arm is half as long, so the item is drawn at half size lower down.
      if (model.isChild) {
         GlStateManager.translate(0.0F, 0.625F, 0.0F);
         GlStateManager.scale(0.5F, 0.5F, 0.5F);
      }
      model.rightArm.applyTransform(0.0625F);
      // From the shoulder pivot down to the hand, one pixel out of the arm.
      GlStateManager.translate(-0.0625F, 0.4375F, 0.0625F);
      this.renderer.onRenderHook();
      if (entity.isSneaking()) {
         GlStateManager.translate(0.0F, 0.203125F, 0.0F);
      }
      GameClient.getInstance().getItemRenderer().renderItem(entity, stack, TransformType.THIRD_PERSON);
      GlStateManager.popMatrix();
   }

   @Override
   public boolean isGlobalRenderer() {
      return false;
   }
}
