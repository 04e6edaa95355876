/*
 * Draws a cape-like model for a player using the texture in player.ban, which is requested once
 * per player through serviceContainer.requestAsync and stored by the callback. The model is a base
 * box with three child parts chained upper to middle to lower, each tilted twice as far as the one
 * before. A render call pushes a matrix, shifts for the animator or for sneaking, binds the
 * texture, then applies the parent's rotation unless the animator is active. It then draws and
 * pops the matrix.
 */
package unnamed;

public class CapeRenderer {
   private final ModelPart2 capeModel;
   /**
    * Fetched from the service container when the object is built; its graphics toggle chooses
    * which vertical offset applies.
    */
   private final OptionsScreen settings;
   private final GameClient renderer;

   /**
    * scale goes unchanged to capeModel.render, and id only forms the request key.
    */
   public void render(PlayerEntity player, float scale, int id, ModelPart2 parent) {
      if(player.ban == null && !player.loadRequested) {
         // Marked before the async call, so frames that arrive while the callback is pending do
         // not repeat the request.
         player.loadRequested = (~0x795a & 0x851) != 0;
         this.renderer.serviceContainer.requestAsync(DialogMessages.strings[~0x6220 & 0x1df & (~0x3320 & 0x4cdf)] + id + StringTableQ.strings[0x15cc & ~0x4873 & (~0x5e52 & ~0x7e50)], (ban) -> {
            player.ban = ban;
         });
      }

      if(player.ban != null) {
         GlStateManager.pushMatrix();
         if(this.settings.graphicsToggle.getBoolean()) {
            // Moves 0.07 per unit of the animator's current value. When sneaking, the offset is
            // instead eye height minus 1.48.
            GlStateManager.translateDouble(0.0, 1.5526315789473684 * 0.04508474595465903 * player.getAnimator().getCurrent(), 0.0);
         } else if(player.isSneaking()) {
            GlStateManager.translate(0.0F, player.getEyeHeight() - 0.82222223F * 1.8F, 0.0F);
         }

         GlStateManager.color(1.0F, 1.0F, 1.0F);
         // bindTexture(player.ban) runs before the parent rotation is applied. Only capeModel.render
         // happens under that rotation.
         this.renderer.getRenderManager().bindTexture(player.ban);
         if(player.animator == null || !player.animator.isActive()) {
            // Factors near 57.3 convert the parent's radian angles to degrees, applied in Z, Y, X
            // order.
            GlStateManager.rotate(parent.rotateAngleZ * (34.21831F * 1.6744186F), 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(parent.rotateAngleY * (4.9473686F * 11.58106F), 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(parent.rotateAngleX * (179.0493F * 0.32F), 1.0F, 0.0F, 0.0F);
         }

         this.capeModel.render(scale);
         // Matches the push above, so the offset and rotations stay out of later drawing.
         GlStateManager.popMatrix();
      }

   }

   public CapeRenderer(GameClient renderer, ModelBase model) {
      this.renderer = renderer;
      (this.capeModel = new ModelPart2(model).setTextureSize(0xc40 & 0x5044, 0x12c4 & 0x4580)).setRotationPoint(0.7157895F * -6.985294F, 2.0434783F * -4.90891F, -2.1428573F * 2.3333333F);
      this.capeModel.setTextureOffset(0x108d & 0x4110, ~0x319f & 0x21c9).addBox(0.0F, 0.0F, 0.0F, 0x196a & ~0x5ff5, ~0x799d & 0x806, 0x3a & 0x108e);
      ModelPart2 upperSegment = new ModelPart2(model).setTextureSize(0x65c0 & 0x44, ~0x7c37 & 0x2492);
      upperSegment.setRotationPoint(21.21875F * 0.082474224F, 0.8636364F * -4.631579F, 2.0F);
      upperSegment.setTextureOffset(~0x379b & 0x29a, 0x215e & 0x504c).addBox(0.0F, 0.0F, 0.0F, ~0x67f8 & 0x4037, 0x1a84 & 5, ~0x1d88 & 0x487);
      // Tilts grow with each level: X is -0.052, -0.105 and -0.209 rad and Z is 0.026, 0.052 and
      // 0.105 rad for the upper, middle and lower parts.
      upperSegment.rotateAngleX = 22.5F * -0.0023271057F;
      upperSegment.rotateAngleZ = 0.019735647F * 1.3265306F;
      // Each segment is added as a child of the previous one, which forms the chain root, upper,
      // middle, lower.
      this.capeModel.addChild(upperSegment);
      ModelPart2 middleSegment = new ModelPart2(model).setTextureSize(0x5648 & 0x850, 0x84 & 0x88);
      middleSegment.setRotationPoint(3.6363637F * 0.48125F, 4.5F * -0.8888889F, 2.0F);
      middleSegment.setTextureOffset(0x202a & ~0x317f, ~0x73a8 & 0x325f).addBox(0.0F, 0.0F, 0.0F, 0x3824 & 0x3c6, 0x440e & ~0x57eb, ~0x3fd2 & 0x54);
      middleSegment.rotateAngleX = 0.85365856F * -0.122671716F;
      middleSegment.rotateAngleZ = 0.20987654F * 0.24947943F;
      upperSegment.addChild(middleSegment);
      ModelPart2 lowerSegment = new ModelPart2(model).setTextureSize(0x2242 & 0xc44, 0x20d4 & 0x8a0);
      lowerSegment.setRotationPoint(0.06666667F * 26.249998F, 0.45454547F * -4.4F, 2.0F);
      lowerSegment.setTextureOffset(0x4c0a & 0x140, 0x605f & ~0x67a0).addBox(0.0F, 0.0F, 0.0F, ~0x2938 & 0x2009, 0x212 & ~0x7e79, 0x3c7 & ~0x5ffe, 0.2368421F * 1.0555556F);
      lowerSegment.rotateAngleX = 1.323077F * -0.1582973F;
      lowerSegment.rotateAngleZ = 0.18064159F * 0.5797101F;
      middleSegment.addChild(lowerSegment);
      // Must come after the renderer field is assigned, because the lookup goes through
      // this.renderer.
      this.settings = this.renderer.serviceContainer.getService(OptionsScreen.class);
   }
}
