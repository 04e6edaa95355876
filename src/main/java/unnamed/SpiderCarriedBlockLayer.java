package unnamed;

/**
 * Draws the block a teleporting monster carries, held out in front of its body between its
 * hands, lit like the monster.
 */
public class SpiderCarriedBlockLayer implements EntitySpecialRenderer {
   private final JitteringEntityRenderer renderer;

   public SpiderCarriedBlockLayer(JitteringEntityRenderer renderer) {
      this.renderer = renderer;
   }

   @Override
   public void render(LivingEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      BlockState2 carried = ((TeleportingMonster) entity).getCarriedBlock();
      if (carried.getBlock().getMaterial() == Material.AIR) {
         return;
      }
      GlStateManager.enableRescaleNormal();
      GlStateManager.pushMatrix();
      // Forward of the chest at hand height, tilted and turned a little, at half a block's size.
      GlStateManager.translate(0.0F, 0.6875F, -0.75F);
      GlStateManager.rotate(20.0F, 1.0F, 0.0F, 0.0F);
      GlStateManager.rotate(45.0F, 0.0F, 1.0F, 0.0F);
      GlStateManager.translate(0.25F, 0.1875F, 0.25F);
      GlStateManager.scale(-0.5F, -0.5F, 0.5F);
      // The lightmap coordinates are the monster's own block and sky light.
      int light = entity.getBrightnessForRender(partialTicks);
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, (float) (light % 65536), (float) (light / 65536));
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.renderer.bindTexture(TextureMap.itemsLocation);
      GameClient.getInstance().getEffectRenderer().renderHighlight(carried, 1.0F);
      GlStateManager.popMatrix();
      GlStateManager.disableRescaleNormal();
   }

   @Override
   public boolean isGlobalRenderer() {
      return false;
   }
}
