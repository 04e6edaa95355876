package unnamed;

/**
 * Draws an experience orb as a small glowing square facing the camera. Its icon, one of the 4x4
 * grid on the orb texture, grows with the orb's value (ExperienceOrb.getTextureIndex), and its
 * colour pulses between green and yellow as it ages.
 */
public class ExperienceOrbRenderer extends EntityRendererBase<ExperienceOrb> {
   private static final ResourceLocation TEXTURE = new ResourceLocation(LabelStrings.strings[0x156]);

   public ExperienceOrbRenderer(EntityRenderManager renderManager) {
      super(renderManager);
      this.shadowSize = 0.15F;
      this.shadowOpaque = 0.75F;
   }

   @Override
   public void renderEntity(ExperienceOrb orb, double x, double y, double z, float yaw, float partialTicks) {
      GlStateManager.pushMatrix();
      GlStateManager.translate((float) x, (float) y, (float) z);
      this.bindEntityTexture(orb);
      int index = orb.getTextureIndex();
      float minU = (index % 4 * 16) / 64.0F;
      float maxU = (index % 4 * 16 + 16) / 64.0F;
      float minV = (index / 4 * 16) / 64.0F;
      float maxV = (index / 4 * 16 + 16) / 64.0F;
      // The orb lights itself: its own brightness goes to the lightmap unit.
      int brightness = orb.getBrightnessForRender(partialTicks);
      GlCompat.multiTexCoord2f(GlCompat.textureUnit1, (float) (brightness % 65536), (float) (brightness / 65536));
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      float phase = (orb.tickCount + partialTicks) / 2.0F;
      int red = (int) ((MathHelper.sin(phase) + 1.0F) * 0.5F * 255.0F);
      int blue = (int) ((MathHelper.sin(phase + 4.1887903F) + 1.0F) * 0.1F * 255.0F);
      GlStateManager.rotate(180.0F - this.renderManager.viewYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(-this.renderManager.viewPitch, 1.0F, 0.0F, 0.0F);
      GlStateManager.scale(0.3F, 0.3F, 0.3F);
      VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
      VertexBuilder builder = holder.getBuffer();
      builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
      builder.addVertex(-0.5D, -0.25D, 0.0D).setTexCoord(minU, maxV).setColorBytes(red, 255, blue, 128).nextVertex();
      builder.addVertex(0.5D, -0.25D, 0.0D).setTexCoord(maxU, maxV).setColorBytes(red, 255, blue, 128).nextVertex();
      builder.addVertex(0.5D, 0.75D, 0.0D).setTexCoord(maxU, minV).setColorBytes(red, 255, blue, 128).nextVertex();
      builder.addVertex(-0.5D, 0.75D, 0.0D).setTexCoord(minU, minV).setColorBytes(red, 255, blue, 128).nextVertex();
      holder.flushBuffer();
      GlStateManager.popMatrix();
      super.renderEntity(orb, x, y, z, yaw, partialTicks);
   }

   @Override
   protected ResourceLocation getEntityTexture(ExperienceOrb orb) {
      return TEXTURE;
   }
}
