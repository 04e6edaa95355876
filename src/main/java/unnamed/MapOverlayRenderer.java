/*
 * Draws an overlay GUI into an offscreen framebuffer and composites that image over the screen
 * each frame, re-rendering it only when needsRedraw is set or no framebuffer exists yet. When
 * framebuffer objects are unavailable or enabled is false, render draws the overlay directly
 * instead. init must run before render, since it reads the enabled setting and sets overlay, which
 * render dereferences. updateState, run periodically through MapUpdateTask, sets needsRedraw, or
 * when framebuffers are unsupported posts a chat notice and sets the resourcePackButton value to
 * false.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class MapOverlayRenderer {
   private static final GameClient game = GameClient.getInstance();
   private static HighlightRenderer overlay;
   public static boolean enabled;
   public static boolean needsRedraw = true;
   public static boolean initialized;
   public static boolean rendering;
   public static Framebuffer texture;

   public static void updateState() {
      if (enabled) {
         String reason;
         if (!GlCompat.shouldUseFbo()) {
            // The notice text is built from string tables plus the
            // GlCompat.supportsFramebufferObjects value.
            reason = StringTableQ.strings[110] + ChatColor.PREFIX + DialogMessages.strings[734] + ChatColor.EMPHASIS + DialogMessages.strings[735] + ChatColor.SECONDARY + ChatColor.RESET + GlCompat.supportsFramebufferObjects;
            game.hudController.getChatHud().postChatMessage(new TextNode(ChatColor.PREFIX + DialogMessages.strings[736] + reason));
            game.serviceContainer.componentManager.gameState.resourcePackButton.setValue(false);
         } else {
            needsRedraw = true;
         }
      }

   }

   private static void drawQuad(VertexBufferHolder vertexBufferHolder, VertexBuilder rawBuffer, float scaledWidth, float scaledHeight) {
      GlStateManager.enableTexture2D();
      // 3553, 10241 and 10240 are GL_TEXTURE_2D and its min and mag filters; 9728 is GL_NEAREST,
      // so the image is sampled without smoothing.
      GL11.glTexParameteri(3553, 10241, 9728);
      GL11.glTexParameteri(3553, 10240, 9728);
      rawBuffer.begin(7, VertexFormats.POSITION_TEX);
      // Texture V runs opposite to screen Y because framebuffer textures start at the bottom-left;
      // the quad spans the scaled screen size.
      rawBuffer.addVertex(0.0D, scaledHeight, 0.0D).setTexCoord(0.0D, 0.0D).nextVertex();
      rawBuffer.addVertex(scaledWidth, scaledHeight, 0.0D).setTexCoord(1.0D, 0.0D).nextVertex();
      rawBuffer.addVertex(scaledWidth, 0.0D, 0.0D).setTexCoord(1.0D, 1.0D).nextVertex();
      rawBuffer.addVertex(0.0D, 0.0D, 0.0D).setTexCoord(0.0D, 1.0D).nextVertex();
      vertexBufferHolder.flushBuffer();
      GL11.glTexParameteri(3553, 10241, 9728);
      GL11.glTexParameteri(3553, 10240, 9728);
   }

   public static void render(GameRenderer renderer, InGameHud overlayGUI, float partialTicks) {
      if (GlCompat.shouldUseFbo() && enabled) {
         GlStateManager.resetState();
         ResolutionScaler res = game.serviceContainer.getResolutionScaler();
         int width = res.getWidth();
         int height = res.getHeight();
         renderer.setupOverlayProjection();
         GlStateManager.enableBlend();
         VertexBuilder rawBuffer;
         VertexBufferHolder vertexBufferHolder;
         // Composites the image rendered on an earlier frame; the redraw below happens after this,
         // so a new image shows one frame later and nothing is composited on the very first frame.
         if (texture != null) {
            vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
            rawBuffer = vertexBufferHolder.getBuffer();
            if (overlayGUI.shouldDrawCrosshair()) {
               if (overlay.isEnabled()) {
                  // 775 and 769 are GL_ONE_MINUS_DST_COLOR and GL_ONE_MINUS_SRC_COLOR, which draw
                  // the crosshair as an inversion of what lies behind it.
                  GlStateManager.blendFunc(775, 769, 1, 0);
                  GlStateManager.enableAlpha();
                  overlay.render(res, res.getWidth() / 2, res.getHeight() / 2);
               } else {
                  game.getRenderManager().bindTexture(DrawUtils.borderTexture);
                  GlStateManager.enableBlend();
                  GlStateManager.blendFunc(775, 769, 1, 0);
                  GlStateManager.enableAlpha();
                  // The 16 by 16 crosshair is placed 7 pixels up and left of the center.
                  game.hudController.drawTexturedModalRect((width >> 1) - 7, (height >> 1) - 7, 0, 0, 16, 16);
                  GlStateManager.blendFunc(770, 771, 1, 0);
               }
            }

            GlStateManager.enableBlend();
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA matches the alpha-premultiplied colors that the
            // redraw's blend setup leaves in the framebuffer.
            GlStateManager.blendFunc(1, 771, 1, 771);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            texture.bindTexture();
            drawQuad(vertexBufferHolder, rawBuffer, (float)res.getScaledWidthD(), (float)res.getScaledHeightD());
            GlStateManager.blendFunc(770, 771, 1, 0);
         }

         // Re-render the overlay into the framebuffer when it is missing or marked dirty
         if (texture == null || needsRedraw) {
            needsRedraw = false;
            texture = createTexture(texture, game.displayWidth, game.displayHeight);
            texture.clearFramebuffer();
            texture.bindFramebuffer(false);
            GlStateManager.disableDepth();
            // Color blends by source alpha while alpha uses GL_ONE and GL_ONE_MINUS_SRC_ALPHA, so
            // stored color ends up premultiplied by stored alpha.
            GlStateManager.blendFunc(770, 771, 1, 771);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.disableCull();
            GlStateManager.enableCull();
            // rendering is true only while overlayGUI draws into the framebuffer.
            rendering = true;
            overlayGUI.render(partialTicks);
            rendering = false;
            // Rebinds the main framebuffer so later drawing reaches the screen target again.
            game.getFramebuffer().bindFramebuffer(false);
            GlStateManager.enableBlend();
         }

         GlStateManager.resetState();
      } else {
         overlayGUI.render(partialTicks);
      }

   }

   public static void init() {
      enabled = game.serviceContainer.componentManager.gameState.resourcePackButton.getBoolean();
      overlay = HighlightRenderer.instance;
   }

   private static Framebuffer createTexture(Framebuffer texture, int screenWidth, int screenHeight) {
      // A new framebuffer is made only when none exists; a size change resizes the existing one,
      // the nearest filter is applied in both cases, and an unchanged size returns it untouched.
      if (texture == null || texture.width != screenWidth || texture.height != screenHeight) {
         if (texture == null) {
            texture = new Framebuffer(screenWidth, screenHeight, true);
            texture.clearColor[0] = 0.0F;
            texture.clearColor[1] = 0.0F;
            texture.clearColor[2] = 0.0F;
         } else {
            texture.resize(screenWidth, screenHeight);
         }

         texture.setFilter(9728);
      }

      return texture;
   }
}
