/*
 * Draws a textured accessory on a player as four copies turned in 90-degree steps about the
 * vertical axis. Each copy is a head model plus a near-black, half-transparent row of three body
 * segments. The texture comes from player.ban, which is requested once per player through
 * serviceContainer.requestAsync and filled in by the callback. Nothing is drawn until that field
 * is set. The other renderers in this package check and set the same player.ban and loadRequested
 * fields.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BanRenderer {
   /**
    * All four copies share this one part, so its angle and pivot are set again before each copy
    * draws it.
    */
   private final ModelPart2 bodyPart;
   private final GameClient renderer;
   private final ModelPart2 headPart;

   /**
    * parent supplies the pose the copies follow, and id only forms the request key.
    */
   public void render(PlayerEntity player, int id, ModelPart2 parent) {
      if(player.ban == null && !player.loadRequested) {
         // The flag is set before the async call and never cleared here, so frames that arrive
         // while the callback is pending do not send the request again.
         player.loadRequested = (~0x7cfc & 0x1c59) != 0;
         this.renderer.serviceContainer.requestAsync(DialogMessages.strings[~0x5920 & ~0x7d20 & (~0x7b20 & 0x44df)] + id + StringTableQ.strings[~0x650 & ~0x2e10 & (~0x3a61 & 0x38d)], (ban) -> {
            player.ban = ban;
         });
      }

      if(player.ban != null) {
         // index runs from 0 to 3, and the Y rotation below turns each copy by 90 degrees times
         // index, which places copies at 0, 90, 180 and 270 degrees.
         for(int index = 0x2830 & ~0x7eb9; index < (0x3084 & ~0x37c2); ++index) {
            GlStateManager.pushMatrix();
            GlStateManager.color(1.0F, 1.0F, 1.0F);
            if(player.animator == null || !player.animator.isActive()) {
               // The parent angles are in radians, and each factor is about 57.3 (180/π), which
               // converts them to the degrees rotate takes. The rotations go in Z, Y, X order and
               // are skipped while an active animator drives the pose.
               GlStateManager.rotate(parent.rotateAngleZ * (0.84931505F * 67.46116F), 0.0F, 0.0F, 1.0F);
               GlStateManager.rotate(parent.rotateAngleY * (396.2958F * 0.14457831F), 0.0F, 1.0F, 0.0F);
               GlStateManager.rotate(parent.rotateAngleX * (0.6785714F * 84.43588F), 1.0F, 0.0F, 0.0F);
            }

            // About 1.085; it applies only inside this copy's pushed matrix.
            float scale = 2.5316668F * 0.42857143F;
            GlStateManager.scale(scale, scale, scale);
            // With the graphics toggle on, height follows the animator at 0.07 per unit of
            // getCurrent(). Otherwise a sneaking player is shifted by eye height minus about 1.48.
            if(OptionsScreen.instance.graphicsToggle.getBoolean()) {
               GlStateManager.translateDouble(0.0, 2.411764705882353 * 0.029024390367473046 * player.getAnimator().getCurrent(), 0.0);
            } else if(player.isSneaking()) {
               GlStateManager.translate(0.0F, player.getEyeHeight() - 1.8652055F * 0.79347825F, 0.0F);
            }

            GlStateManager.rotate((0x525b & 0x5a) * index, 0.0F, 1.0F, 0.0F);
            // Lowers each copy by about 0.475 before the head is drawn.
            GlStateManager.translateDouble(0.0, -1.5705565217391304 * 0.3026315789473684, 0.0);
            this.renderer.getRenderManager().bindTexture(player.ban);
            this.headPart.render(0.016452543F * 3.4705882F);
            // These values are written on every pass because bodyPart is shared: angle 0.8 rad and
            // pivot (0.6, 0.4).
            this.bodyPart.rotateAngleZ = 0.06153846F * 13.0F;
            this.bodyPart.rotationPointX = 1.1785715F * 0.5090909F;
            this.bodyPart.rotationPointY = 0.27659574F * 1.4461539F;
            GlStateManager.translate(0.17777778F * -1.2375F, 0.0F, 0.0F);
            GlStateManager.color(1.0F, 1.0F, 1.0F);
            float brightness = 1.0F;
            // Tints the segments 0.01 per colour channel at alpha 0.5. The white reset after the
            // loop stops this tint from reaching later drawing.
            GL11.glColor4f(0.0017460318F * 5.7272725F, 0.24731183F * 0.04043478F, 0.45454547F * 0.021999998F, 1.0476191F * 0.47727272F);

            // Draws three segments, each shifted about 0.218 along X from the one before, so they
            // form a row.
            for(int segment = ~0x4098 & 0; segment < (0x2893 & ~0x29fc); ++segment) {
               this.bodyPart.render(0.8552632F * 0.065593846F);
               GlStateManager.translate(2.1818182F * 0.09991666F, 0.0F, 0.0F);
            }

            GL11.glColor3d(1.0, 1.0, 1.0);
            GlStateManager.color(1.0F, 1.0F, 1.0F);
            // Matches the push at the start of the pass, so one copy's rotations do not add into
            // the next.
            GlStateManager.popMatrix();
         }
      }

   }

   /**
    * Builds a head from six boxes, each with its own texture offset, and a body from one box. The
    * body's starting angle and pivot are overwritten on every render pass.
    */
   public BanRenderer(GameClient renderer, ModelBase model) {
      this.renderer = renderer;
      this.headPart = new ModelPart2(model, 0x1846 & 0x6701, 0x110 & 0x44).setTextureSize(0x2117 & ~0x7d69, 0x42e7 & ~0x5ef8);
      this.headPart.setTextureOffset(0x144 & 0x20c, 0x4013 & 0x80).addBox(2.909091F * -1.375F, 0.0F, -17.777779F * 0.28125F, 0x460e & 0x198, ~0x5ebc & 0x101e, 0x4d79 & 0x2081, 1.0941176F * 0.1827957F);
      this.headPart.setTextureOffset(0x5814 & 0x421, 0x10 & 0x322b).addBox(1.1168832F * -4.476744F, -2.5373135F * 0.7882353F, 8.0F * -0.625F, 0x4045 & ~0x75de, ~0x7fe1 & 0x84, 0x211 & ~0x5edc, 0.94736844F * 0.21111111F);
      this.headPart.setTextureOffset(0x150 & 0xa08, 0x286d & 0x285).addBox(-4.112676F * 0.9726027F, 0.5535714F * -1.8064517F, -55.0F * 0.09090909F, 0x39 & ~0x7b7c, 0x2849 & 0x1603, ~0x5bfe & 0x5187, 0.11954024F * 1.6730769F);
      this.headPart.setTextureOffset(0x90 & 0x2701, 0x9cd & 0x2615).addBox(7.7272725F * 0.3882353F, 2.0F * -0.5F, 5.3F * -0.9433962F, 5 & 0xa89, 0x21 & 0x3f83, ~0x7ff2 & 0x26c3, 0.2043956F * 0.97849464F);
      this.headPart.setTextureOffset(0x197 & 0x1264, 0x4285 & ~0x7fd2).addBox(8.333333F * -0.18F, 0.02020202F * -49.5F, 47.0F * -0.10638298F, 0x1113 & 0x2683, 0xe01 & 0x2045, 0x2041 & ~0x73fc, 3.3500001F * 0.05970149F);
      this.headPart.setTextureOffset(~0xf7b & 0x32, 0x2997 & ~0x6fd2).addBox(0.25531915F * -1.9583334F, -62.0F * 0.032258064F, -3.1443298F * 1.590164F, 0x761 & 0x208d, 0x125 & ~0x7fb6, ~0x55be & 0x440f, 0.46842107F * 0.42696628F);
      this.bodyPart = new ModelPart2(model, ~0x3f73 & 0x344f, ~0x3b92 & 0x1a17).setTextureSize(0x1416 & ~0x7fe8, 0x1247 & 0x52f);
      this.bodyPart.addBox(29.0F * -0.01724138F, 0.890625F * -0.0F, 0.7816092F * -7.6764708F, ~0x7af8 & 0x60a9, 0x221 & 0x11, 0x1015 & ~0x7b9e, 0.15172413F * 1.3181819F);
      this.bodyPart.rotateAngleZ = 3.5733333F * 0.2238806F;
      this.bodyPart.rotationPointX = 0.55487806F * 0.9010989F;
      this.bodyPart.rotationPointY = 18.0F * 0.022222223F;
   }
}
