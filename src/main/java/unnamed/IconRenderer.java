/*
 * Draws a fixed 82 by 16 texture with blending on and its bottom-right corner at (x, y), after
 * resetting the colour to opaque white so the texture is not tinted.
 */
package unnamed;

public class IconRenderer {

    public static void renderIcon(final GameClient client, final int x, final int y) {
        GlStateManager.enableBlend();
        GlStateManager.color(1F, 1F, 1F, 1F);
        final int width = 82;
        final int height = 16;

        client.getRenderManager().bindTexture(GameClient2.ALPHA);
        DrawUtils.drawTexturedRectUV(x - width, y - height, 0F, 0F, width, height, width, height);
        GlStateManager.disableBlend();
    }

}
