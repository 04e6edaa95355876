/*
 * Draws the model for an index from an ObjModelLoader on a player, following the given
 * ModelPart2's rotation. The texture is fetched asynchronously once per player, and until its
 * callback sets slotTexture, render draws nothing. Each draw pushes the matrix, applies an offset,
 * the rotation and a fixed transform, binds the texture, renders the model and pops the matrix.
 */
package unnamed;

public class ItemSlotRenderer {
   private final ObjModelLoader layout;
   private final GameClient context;

   public void render(PlayerEntity player, int index, ModelPart2 modelRenderer) {
      // Request the texture once; the callback stores it when loaded
      if (player.slotTexture == null && !player.slotTextureRequested) {
         // The flag is set before the request so frames rendered while it is pending do not
         // request again.
         player.slotTextureRequested = true;
         this.context.serviceContainer.requestAsync(DialogMessages.strings[223] + index + StringTableQ.strings[396], obj -> player.slotTexture = obj);
      }
      if (player.slotTexture != null) {
         ObjModel model = this.layout.models.get(index);
         // With no model for this index nothing is pushed, so no pop is needed.
         if (model != null) {
            GlStateManager.pushMatrix();
            // Set offset
            if (OptionsScreen.instance.graphicsToggle.getBoolean()) {
               GlStateManager.translateDouble(0.0, 1.5740740740740742 * 0.04447058842462651 * player.getAnimator().getCurrent(), 0.0);
            } else if (player.isSneaking()) {
               GlStateManager.translate(0.0f, player.getEyeHeight() - 2.3636363f * 0.6261539f, 0.0f);
            }
            // Rotate by the model part's angles (radians to degrees)
            if (player.animator == null || !player.animator.isActive()) {
               GlStateManager.rotate(modelRenderer.rotateAngleZ * (2.9375f * 19.504946f), 0.0f, 0.0f, 1.0f);
               GlStateManager.rotate(modelRenderer.rotateAngleY * (0.13131313f * 436.32938f), 0.0f, 1.0f, 0.0f);
               GlStateManager.rotate(modelRenderer.rotateAngleX * (1.71875f * 33.335724f), 1.0f, 0.0f, 0.0f);
            }
            // Fixed offset, flip and scale
            GlStateManager.translateDouble(0.0, 0.0, 1.9444444444444444 * 0.018000000000000002);
            GlStateManager.rotate(0.03508772f * -5130.0f, 38.57143f * 1.037037f, 0.0f, 0.0f);
            GlStateManager.scale(0.041935485f * 1.55f, 0.32066667f * 0.2027027f, 0.26666668f * 0.24374998f);
            // Bind texture & render model
            this.context.getRenderManager().bindTexture(player.slotTexture);
            model.render();
            // Restores the matrix pushed above so these transforms do not leak into later drawing.
            GlStateManager.popMatrix();
         }
      }
   }

   public ItemSlotRenderer(GameClient context) {
      this.layout = new ObjModelLoader(context);
      this.context = context;
   }
}
