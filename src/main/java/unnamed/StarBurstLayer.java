/*
 * Draws a burst of fading fan-shaped rays around a dragon while its phase counter is positive. The
 * number of rays, their size and their fade all grow with that counter. State changed for the
 * burst is restored at the end.
 */
package unnamed;

import java.util.Random;

public class StarBurstLayer implements EntitySpecialRenderer {
   public boolean isGlobalRenderer() {
      return false;
   }

   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      this.renderBurst((DragonBoss) entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
   }

   public void renderBurst(DragonBoss dragon, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Nothing is drawn while phaseTicks is 0 or less.
      if(dragon.phaseTicks > 0) {
         VertexBufferHolder tessellator = VertexBufferHolder.getDefaultInstance();
         VertexBuilder worldrenderer = tessellator.getBuffer();
         LightingSetup.disableLighting();
         // Progress over 200 ticks. f1 stays 0 until f passes 0.8 and then ramps, e.g. f = 0.9
         // gives f1 = 0.5 and f = 1.0 gives 1.0.
         float f = ((float)(dragon.phaseTicks) + partialTicks) / 200.0F;
         float f1 = 0.0F;
         if(f > 0.8F) {
            f1 = (f - 0.8F) / 0.2F;
         }

         // The fixed seed replays the same random sequence every frame, so rays keep their
         // directions between frames.
         Random random = new Random(432L);
         GlStateManager.disableTexture2D();
         // 7425 (GL_SMOOTH) lets alpha fade from the centre vertex to the rim; 7424 (GL_FLAT) is
         // restored at the end.
         GlStateManager.shadeModel(7425);
         GlStateManager.pushAttrib();
         GlStateManager.enableBlend();
         GlStateManager.blendFunc(770, 1);
         GlStateManager.disableLighting();
         GlStateManager.disableFog();
         GlStateManager.depthMask(false);
         GlStateManager.pushMatrix();
         GlStateManager.translate(0.0F, -1.0F, -2.0F);

         // Ray count is (f + f*f) / 2 * 60: f = 0.5 gives 22.5, so 23 rays, and f = 1 gives 60.
         // Rotations accumulate with no push per ray, so each ray's direction depends on all rays
         // before it. The last z rotation adds f * 90, turning the burst as f grows.
         for(int i = 0; (float)i < (f + f * f) / 2.0F * 60.0F; ++i) {
            GlStateManager.rotate(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F + f * 90.0F, 0.0F, 0.0F, 1.0F);
            // Length 5 to 25 and half-width 1 to 3, both growing with f1.
            float f2 = random.nextFloat() * 20.0F + 5.0F + f1 * 10.0F;
            float f3 = random.nextFloat() * 2.0F + 1.0F + f1 * 2.0F;
            // Triangle fan (mode 6) with a centre vertex at alpha 255 * (1 - f1). Three rim points
            // sit 120 degrees apart (0.866 and 0.5 are cos and sin of 30 degrees) at alpha 0.
            // Repeating the first rim point closes the fan.
            worldrenderer.begin(6, VertexFormats.POSITION_COLOR);
            worldrenderer.addVertex(0.0D, 0.0D, 0.0D).setColorBytes(255, 255, 255, (int)(255.0F * (1.0F - f1))).nextVertex();
            worldrenderer.addVertex(-0.866D * f3, (double)f2, -0.5F * f3).setColorBytes(255, 0, 255, 0).nextVertex();
            worldrenderer.addVertex(0.866D * f3, (double)f2, -0.5F * f3).setColorBytes(255, 0, 255, 0).nextVertex();
            worldrenderer.addVertex(0.0D, (double)f2, 1.0F * f3).setColorBytes(255, 0, 255, 0).nextVertex();
            worldrenderer.addVertex(-0.866D * f3, (double)f2, -0.5F * f3).setColorBytes(255, 0, 255, 0).nextVertex();
            // Each ray is flushed on its own, since the matrix changes before the next one.
            tessellator.flushBuffer();
         }

         GlStateManager.popMatrix();
         GlStateManager.depthMask(true);
         GlStateManager.disableBlend();
         GlStateManager.enableDepth();
         GlStateManager.popAttrib();
         GlStateManager.shadeModel(7424);
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         GlStateManager.enableFog();
         GlStateManager.enableTexture2D();
         LightingSetup.setupLighting();
      }

   }
}
