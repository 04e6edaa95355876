package unnamed;

import java.util.Random;

/**
 * Draws a lightning strike: a glowing, jagged bolt from 128 blocks up down to the strike point.
 * The bolt's path comes from the strike's seed, so it keeps its shape while it lasts and changes
 * when the strike flashes again.
 */
public class PlayerBodyRenderer extends EntityRendererBase<FangSpell> {
   public PlayerBodyRenderer(EntityRenderManager renderManager) {
      super(renderManager);
   }

   @Override
   public void renderEntity(FangSpell bolt, double x, double y, double z, float yaw, float partialTicks) {
      // Eight joints 16 blocks apart; each one above is shifted up to 5 blocks sideways from the
      // one below, and the lowest sits at the strike point.
      Random random = new Random(bolt.seed);
      double[] jointX = new double[9];
      double[] jointZ = new double[9];
      for (int i = 1; i < 9; ++i) {
         jointX[i] = jointX[i - 1] + (random.nextInt(11) - 5);
         jointZ[i] = jointZ[i - 1] + (random.nextInt(11) - 5);
      }

      GlStateManager.disableTexture2D();
      GlStateManager.disableLighting();
      GlStateManager.enableBlend();
      // Additive blending, so the layers add up to a bright core.
      GlStateManager.blendFunc(770, 1);
      VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
      VertexBuilder buffer = holder.getBuffer();
      // Four layers, from a wide faint glow down to the thin core.
      for (int layer = 0; layer < 4; ++layer) {
         double half = 0.1D + (3 - layer) * 0.2D;
         buffer.begin(7, VertexFormats.POSITION_COLOR);
         for (int i = 0; i < 8; ++i) {
            double x0 = x + jointX[i];
            double z0 = z + jointZ[i];
            double x1 = x + jointX[i + 1];
            double z1 = z + jointZ[i + 1];
            double y0 = y + i * 16;
            double y1 = y0 + 16;
            // One quad across x and one across z, so the bolt shows from every side.
            this.vertex(buffer, x0 - half, y0, z0);
            this.vertex(buffer, x0 + half, y0, z0);
            this.vertex(buffer, x1 + half, y1, z1);
            this.vertex(buffer, x1 - half, y1, z1);
            this.vertex(buffer, x0, y0, z0 - half);
            this.vertex(buffer, x0, y0, z0 + half);
            this.vertex(buffer, x1, y1, z1 + half);
            this.vertex(buffer, x1, y1, z1 - half);
         }
         holder.flushBuffer();
      }

      GlStateManager.disableBlend();
      GlStateManager.enableLighting();
      GlStateManager.enableTexture2D();
   }

   /** A pale blue-violet, mostly transparent vertex; the additive layers brighten it. */
   private void vertex(VertexBuilder buffer, double x, double y, double z) {
      buffer.addVertex(x, y, z).setColor(0.45F, 0.45F, 0.5F, 0.3F).nextVertex();
   }

   @Override
   protected ResourceLocation getEntityTexture(FangSpell bolt) {
      return null;
   }
}
