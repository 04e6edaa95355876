/*
 * Draws stuck arrows at random points on a living entity's model, as many as getArrowCount
 * reports, only while a game-state toggle is on. A single arrow entity is reused for every arrow.
 * Each time it is aimed and drawn through the render manager inside a pushed matrix.
 */
package unnamed;

import java.util.Random;

public class StuckArrowLayer implements EntitySpecialRenderer<LivingEntity> {
   private final LivingEntityRenderer renderer;

   public boolean isGlobalRenderer() {
      return false;
   }

   public void render(LivingEntity entity, float limbSwingX, float limbSwingY, float dt, float f2, float f3, float f4, float f5) {
      if(!GameLauncher.getInstance().componentManager.gameState.motionBlurToggle.getBoolean()) return;
      int count = entity.getArrowCount();
      if(count > 0) {
         Entity arrowEntity = new ArrowEntity(entity.world, entity.posX, entity.posY, entity.posZ);
         // Seeding by entity id gives the same placements every frame. The order of random calls
         // below fixes those placements, so adding or reordering a call moves every arrow.
         Random random = new Random((long)entity.getEntityId());

         for(int i = 0; i < count; ++i) {
            GlStateManager.pushMatrix();
            ModelPart2 renderer = this.renderer.getMainModel().getRandomBox(random);
            // A random cube of a random model box; cubeList must not be empty, since nextInt(0)
            // throws.
            ModelPart2.Box cube = renderer.cubeList.get(random.nextInt(renderer.cubeList.size()));
            renderer.applyTransform(0.0625F);
            float frac0 = random.nextFloat();
            float frac1 = random.nextFloat();
            float frac2 = random.nextFloat();
            // Each axis picks a point between the cube's two corners and divides by 16; e.g.
            // corners 0 and 8 with frac 0.5 give 4 / 16 = 0.25.
            GlStateManager.translate((cube.posX1 + (cube.posX2 - cube.posX1) * frac0) / 16.0F, (cube.posY1 + (cube.posY2 - cube.posY1) * frac1) / 16.0F, (cube.posZ1 + (cube.posZ2 - cube.posZ1) * frac2) / 16.0F);
            // Each fraction maps to -1..1 and is negated, giving the negated offset from the
            // cube's centre; e.g. frac 0.75 gives -0.5.
            float frac0x = frac0 * 2.0F - 1.0F;
            float frac1x = frac1 * 2.0F - 1.0F;
            float frac2x = frac2 * 2.0F - 1.0F;
            frac0x = frac0x * -1.0F;
            frac1x = frac1x * -1.0F;
            frac2x = frac2x * -1.0F;
            float f11 = MathHelper.sqrt(frac0x * frac0x + frac2x * frac2x);
            // Yaw is atan2(x, z) and pitch is atan2(y, horizontal length), in degrees. Prev values
            // are set equal, so interpolation yields the same angle.
            arrowEntity.prevRotationYaw = arrowEntity.rotationYaw = (float)(Math.atan2((double)frac0x, (double)frac2x) * 180.0D / 3.141592653589793D);
            arrowEntity.prevRotationPitch = arrowEntity.rotationPitch = (float)(Math.atan2((double)frac1x, (double)f11) * 180.0D / 3.141592653589793D);
            // Drawn at offset zero because the matrix already holds the position.
            this.renderer.getRenderManager().renderEntityInView(arrowEntity, 0.0D, 0.0D, 0.0D, 0.0F, dt);
            GlStateManager.popMatrix();
         }

      }
   }

   public StuckArrowLayer(LivingEntityRenderer renderer) {
      this.renderer = renderer;
   }
}
