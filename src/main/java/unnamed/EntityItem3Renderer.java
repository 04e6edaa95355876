package unnamed;

/**
 * Draws a flying or stuck arrow from the arrow texture (32x32): a shaft of two crossed quads and
 * a square fletching at its back, turned to the arrow's yaw and pitch, and shaking for a moment
 * after it hits something.
 */
public class EntityItem3Renderer extends EntityRendererBase<ArrowEntity> {
   private static final ResourceLocation TEXTURE = new ResourceLocation(MessageKeys.strings[0x239]);

   public EntityItem3Renderer(EntityRenderManager renderManager) {
      super(renderManager);
   }

   @Override
   public void renderEntity(ArrowEntity arrow, double x, double y, double z, float yaw, float partialTicks) {
      this.bindEntityTexture(arrow);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.pushMatrix();
      GlStateManager.translate((float) x, (float) y, (float) z);
      GlStateManager.rotate(arrow.prevRotationYaw + (arrow.rotationYaw - arrow.prevRotationYaw) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(arrow.prevRotationPitch + (arrow.rotationPitch - arrow.prevRotationPitch) * partialTicks, 0.0F, 0.0F, 1.0F);
      GlStateManager.enableRescaleNormal();
      float shake = arrow.arrowShake - partialTicks;
      if (shake > 0.0F) {
         GlStateManager.rotate(-MathHelper.sin(shake * 3.0F) * shake, 0.0F, 0.0F, 1.0F);
      }
      GlStateManager.rotate(45.0F, 1.0F, 0.0F, 0.0F);
      // The model is 16 texels long, drawn at 1/20 of a block per texel.
      float scale = 0.05625F;
      GlStateManager.scale(scale, scale, scale);
      GlStateManager.translate(-4.0F, 0.0F, 0.0F);
      VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
      VertexBuilder builder = holder.getBuffer();

      // The fletching, seen from behind and from in front.
      builder.begin(7, VertexFormats.POSITION_TEX_NORMAL);
      builder.addVertex(-7.0D, -2.0D, -2.0D).setTexCoord(0.0D, 0.15625D).setNormal(-0.05625F, 0.0F, 0.0F).nextVertex();
      builder.addVertex(-7.0D, -2.0D, 2.0D).setTexCoord(0.15625D, 0.15625D).setNormal(-0.05625F, 0.0F, 0.0F).nextVertex();
      builder.addVertex(-7.0D, 2.0D, 2.0D).setTexCoord(0.15625D, 0.3125D).setNormal(-0.05625F, 0.0F, 0.0F).nextVertex();
      builder.addVertex(-7.0D, 2.0D, -2.0D).setTexCoord(0.0D, 0.3125D).setNormal(-0.05625F, 0.0F, 0.0F).nextVertex();
      holder.flushBuffer();
      builder.begin(7, VertexFormats.POSITION_TEX_NORMAL);
      builder.addVertex(-7.0D, 2.0D, -2.0D).setTexCoord(0.0D, 0.15625D).setNormal(0.05625F, 0.0F, 0.0F).nextVertex();
      builder.addVertex(-7.0D, 2.0D, 2.0D).setTexCoord(0.15625D, 0.15625D).setNormal(0.05625F, 0.0F, 0.0F).nextVertex();
      builder.addVertex(-7.0D, -2.0D, 2.0D).setTexCoord(0.15625D, 0.3125D).setNormal(0.05625F, 0.0F, 0.0F).nextVertex();
      builder.addVertex(-7.0D, -2.0D, -2.0D).setTexCoord(0.0D, 0.3125D).setNormal(0.05625F, 0.0F, 0.0F).nextVertex();
      holder.flushBuffer();

      // The shaft: the same quad four times, turned a quarter each time about the arrow's length.
      for (int side = 0; side < 4; ++side) {
         GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
         builder.begin(7, VertexFormats.POSITION_TEX_NORMAL);
         builder.addVertex(-8.0D, -2.0D, 0.0D).setTexCoord(0.0D, 0.0D).setNormal(0.0F, 0.0F, 0.05625F).nextVertex();
         builder.addVertex(8.0D, -2.0D, 0.0D).setTexCoord(0.5D, 0.0D).setNormal(0.0F, 0.0F, 0.05625F).nextVertex();
         builder.addVertex(8.0D, 2.0D, 0.0D).setTexCoord(0.5D, 0.15625D).setNormal(0.0F, 0.0F, 0.05625F).nextVertex();
         builder.addVertex(-8.0D, 2.0D, 0.0D).setTexCoord(0.0D, 0.15625D).setNormal(0.0F, 0.0F, 0.05625F).nextVertex();
         holder.flushBuffer();
      }

      GlStateManager.disableRescaleNormal();
      GlStateManager.popMatrix();
      super.renderEntity(arrow, x, y, z, yaw, partialTicks);
   }

   @Override
   protected ResourceLocation getEntityTexture(ArrowEntity arrow) {
      return TEXTURE;
   }
}
