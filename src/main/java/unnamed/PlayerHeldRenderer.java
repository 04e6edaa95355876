/*
 * Draws a player's extras: a cape from the skin texture, plus cosmetics, badges, badge slots and
 * attachments chosen by ids from the player's skin data, each behind its own option.
 * renderDecorations places each piece by applying an animator bone transform inside its own matrix
 * push and pop. renderDecorationsModel sends the same ids to the same renderers but uses parts
 * supplied by the caller and no transforms of its own. The constructor builds the shared
 * sub-renderers and loads every frame sequence at once; tickFrames advances them together.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PlayerHeldRenderer extends ModelBase {

   private final PlayerOptions settings;
   private final GameClient gameContext;

   private final CapeRenderer basicRenderer;
   public final TentacleRenderer bulkRenderer;
   private final BanRenderer markerRenderer;
   private final LayerRenderer staffRenderer;
   private final ItemSlotRenderer cosmeticRenderer;
   private final PendulumRenderer upperBadgeRenderer;
   private final WindmillRenderer lowerBadgeRenderer;
   private final AnimatedOverlayRenderer badgeRenderer;
   private final HeldMapRenderer attachmentRenderer;

   /**
    * Frame sequences keyed by animation id 1 to 9, filled once in the constructor and advanced by
    * tickFrames.
    */
   public final Map<Integer, FrameSequence> framesById;

   /**
    * Draws the cape model with the player's skin texture, only for a visible player with player
    * info, the cape part enabled and a skin location.
    */
   public void renderHeldItems(AbstractClientPlayer player, PlayerRenderer renderer, float tick) {
      if(player.hasPlayerInfo() && !player.isInvisible() && player.isPartEnabled(SkinPart.CAPE) && player.getSkinLocation() != null) {
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         renderer.bindTexture(player.getSkinLocation());
         GlStateManager.pushMatrix();
         GlStateManager.translate(0.0F, 0.0F, 0.125F);
         double dx = player.prevPosX + (player.posX - player.prevPosX) * tick - (player.prevSmoothX + (player.smoothX - player.prevSmoothX) * tick);
         double dy = player.prevPosY + (player.posY - player.prevPosY) * tick - (player.prevSmoothY + (player.smoothY - player.prevSmoothY) * tick);
         double dz = player.prevPosZ + (player.posZ - player.prevPosZ) * tick - (player.prevSmoothZ + (player.smoothZ - player.prevSmoothZ) * tick);
         float yaw = player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * tick;
         double yawCos = (double)MathHelper.cos(yaw * 3.1415927F / 180.0F);
         double yawSin = (double)(-MathHelper.sin(yaw * 3.1415927F / 180.0F));
         float offset = MathHelper.clamp((float)dy * 10.0F, -6.0F, 32.0F);
         // At yaw 90, cos is about 0 and yawSin is -1, so swingForward is about -dz*100 and
         // swingSideways about -dx*100.
         float swingForward = (float)(dx * yawCos + dz * yawSin) * 100.0F;
         float swingSideways = (float)(dx * yawSin - dz * yawCos) * 100.0F;
         // Forward swing is held to 0..165 by a hard cap, so a lag that gives 200 is drawn as 165.
         if(swingForward < 0.0F) {
            swingForward = 0.0F;
         }

         if(swingForward > 165.0F) {
            swingForward = 165.0F;
         }

         // With the graphics option on, the sneak pose is blended by the animator's current value:
         // at 1 it adds the same 25 degrees and the 0.142, -0.0178 shift as the sneaking branch
         // below, and at 0 it adds none.
         if(OptionsScreen.instance.graphicsToggle.getBoolean()) {
            float lean = player.prevWalkAnimation + (player.walkAnimation - player.prevWalkAnimation) * tick;
            offset += MathHelper.cos((player.prevDistanceWalked + (player.distanceWalked - player.prevDistanceWalked) * tick) * 6.0F) * 32.0F * lean;
            offset = (float)(offset + 25.0D * player.getAnimator().getCurrent());
            GlStateManager.translateDouble(0.0D, 0.142D * player.getAnimator().getCurrent(), -0.0178D * player.getAnimator().getCurrent());
            // Tilts by the base 6 degrees plus half the forward swing and the offset, then by half
            // the sideways swing, then turns 180 about Y before drawing at 0.0625.
            GlStateManager.rotate(6.0F + swingForward / 2.0F + offset, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(swingSideways / 2.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(-swingSideways / 2.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
            renderer.getPlayerModel().renderCape(0.0625F);
         } else {
            float lean = player.prevWalkAnimation + (player.walkAnimation - player.prevWalkAnimation) * tick;
            offset += MathHelper.cos((player.prevDistanceWalked + (player.distanceWalked - player.prevDistanceWalked) * tick) * 6.0F) * 32.0F * lean;
            if(player.isSneaking()) {
               offset += 25.0F;
               GlStateManager.translate(0.0F, 0.142F, -0.0178F);
            }

            GlStateManager.rotate(6.0F + swingForward / 2.0F + offset, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(swingSideways / 2.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(-swingSideways / 2.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
            renderer.getPlayerModel().renderCape(0.0625F);
         }

         GlStateManager.popMatrix();
      }

   }

   /**
    * Some sub-renderers also take this model; initFrames runs last because it needs the map
    * created just above it.
    */
   public PlayerHeldRenderer(GameClient gameContext, PlayerOptions settings) {
      this.gameContext = gameContext;
      this.settings = settings;
      basicRenderer = new CapeRenderer(gameContext, this);
      bulkRenderer = new TentacleRenderer(gameContext);
      markerRenderer = new BanRenderer(gameContext, this);
      staffRenderer = new LayerRenderer(gameContext, this);
      cosmeticRenderer = new ItemSlotRenderer(gameContext);
      upperBadgeRenderer = new PendulumRenderer(gameContext);
      lowerBadgeRenderer = new WindmillRenderer(gameContext);
      attachmentRenderer = new HeldMapRenderer(gameContext);
      badgeRenderer = new AnimatedOverlayRenderer(gameContext);
      framesById = new HashMap<>();
      initFrames();
   }

   /**
    * While the animations option is off, every sequence stays on its current frame; map order does
    * not matter because the sequences advance independently.
    */
   public void tickFrames() {
      if(!settings.animations.getBoolean()) {
         return;
      }
      framesById.values().forEach(FrameSequence::advance);
   }

   private void initFrames() {
      // last frame index of each animation, ids start at 1
      int[] frameLengths = {10, 15, 13, 1, 14, 9, 4, 14, 10};

      // Id i+1 gets frameLengths[i] as its last index, so id 1 loads 11 textures and the nine
      // sequences load 99 in all.
      for (int index = 0, length = frameLengths.length; index < length; ++index) {
         int frameId = index + 1;
         framesById.put(frameId, new FrameSequence(gameContext, frameId, frameLengths[index]));
      }
   }

   /**
    * Each section has its own push and pop, so transforms never leak between sections; overlayId
    * is reused, and each && reads the next id only when its option is on.
    */
   public void renderDecorations(AbstractClientPlayer player, PlayerRenderer renderer, EntityAnimator animator, float partialTicks, float scale) {
      if(!settings.isMasterOn()) {
         return;
      }
      // When showOthers is off, only a player that is the same object as gameContext.world is
      // drawn.
      if(!settings.showOthers.getBoolean() && player != gameContext.world) {
         return;
      }
      Integer overlayId;
      if(settings.cosmetics.getBoolean() && (overlayId = player.getSkinData().getCosmeticId()) != null) {
         GlStateManager.pushMatrix();
         // Moves to a bone of the first skeleton part, then turns 180 degrees about Z and then
         // about Y.
         animator.applyTransform(animator.definition.parts.get(0).skeleton.boneMap.get(StringTableQ.strings[243]));
         GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
         GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
         // Ids above 8 go to bulkRenderer, and 1 to 4, 5, 6 and 7 to 8 each have their own
         // renderer; 0 and negative ids match no case and draw nothing, though the matrix is still
         // pushed and popped.
         if(overlayId > 8) {
            bulkRenderer.render(player, renderer.getPlayerModel().modelPart, overlayId);
         } else {
            switch(overlayId) {
            case 1:
            case 2:
            case 3:
            case 4:
               basicRenderer.render(player, scale, overlayId, renderer.getPlayerModel().modelPart);
               break;
            case 5:
               markerRenderer.render(player, overlayId, renderer.getPlayerModel().modelPart);
               break;
            case 6:
               staffRenderer.renderItem(player, scale, overlayId, partialTicks, renderer.getPlayerModel().modelPart);
               break;
            case 7:
            case 8:
               cosmeticRenderer.render(player, overlayId, renderer.getPlayerModel().modelPart);
            }
         }

         GlStateManager.popMatrix();
      }

      if(settings.badges.getBoolean() && (overlayId = player.getSkinData().getOverlayId()) != null) {
         GlStateManager.pushMatrix();
         animator.applyTransform(animator.definition.parts.get(0).skeleton.boneMap.get(StringTableQ.strings[243]));
         GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
         GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
         badgeRenderer.renderLoadedTexture(player, scale, overlayId, renderer.getPlayerModel().modelPart);
         GlStateManager.popMatrix();
      }

      // Badge slots use another bone and drop by 0.375; negative ids use lowerBadgeRenderer and
      // all others use upperBadgeRenderer.
      if(settings.badgeSlots.getBoolean() && (overlayId = player.getSkinData().getBadgeSlot()) != null) {
         GlStateManager.pushMatrix();
         animator.applyTransform(animator.definition.parts.get(0).skeleton.boneMap.get(ExtraStringTable.strings[925]));
         GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
         GlStateManager.translate(0.0F, -0.375F, 0.0F);
         if(overlayId < 0) {
            lowerBadgeRenderer.render(player, overlayId);
         } else {
            upperBadgeRenderer.render(player, overlayId);
         }

         GlStateManager.popMatrix();
      }

      // The cape uses the timer's partial ticks rather than the partialTicks argument, and shares
      // the badge-slot bone and offset.
      if(gameContext.gameSettings.showHandItems) {
         GlStateManager.pushMatrix();
         animator.applyTransform(animator.definition.parts.get(0).skeleton.boneMap.get(ExtraStringTable.strings[925]));
         GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
         GlStateManager.translate(0.0F, -0.375F, 0.0F);
         this.renderHeldItems(player, renderer, gameContext.timer.renderPartialTicks);
         GlStateManager.popMatrix();
      }

      // Attachments use a third bone with their own offset and draw on the model's attachmentPart,
      // not on modelPart.
      if(settings.attachments.getBoolean() && player.getSkinData().getAttachment() != null) {
         GlStateManager.pushMatrix();
         animator.applyTransform(animator.definition.parts.get(0).skeleton.boneMap.get(ExtraStringTable.strings[926]));
         GlStateManager.translate(-0.0625F, -0.6125F, 0.0F);
         attachmentRenderer.render(player, player.getSkinData().getAttachment(), renderer.getPlayerModel().attachmentPart);
         GlStateManager.popMatrix();
      }

   }

   /**
    * Uses the same id dispatch as renderDecorations but with no bone transforms or matrix pushes,
    * drawing on the given parts; there is no cape section here.
    */
   public void renderDecorationsModel(AbstractClientPlayer player, float partialTicks, float scale, ModelPart2 part, ModelPart2 attachmentPart) {
      if(!settings.isMasterOn()) {
         return;
      }
      if(!settings.showOthers.getBoolean() && player != gameContext.world) {
         return;
      }
      Integer overlayId;
      if(settings.cosmetics.getBoolean() && (overlayId = player.getSkinData().getCosmeticId()) != null) {
         if(overlayId > 8) {
            bulkRenderer.render(player, part, overlayId);
         } else {
            switch(overlayId) {
            case 1:
            case 2:
            case 3:
            case 4:
               basicRenderer.render(player, scale, overlayId, part);
               break;
            case 5:
               markerRenderer.render(player, overlayId, part);
               break;
            case 6:
               staffRenderer.renderItem(player, scale, overlayId, partialTicks, part);
               break;
            case 7:
            case 8:
               cosmeticRenderer.render(player, overlayId, part);
            }
         }
      }

      if(settings.badges.getBoolean() && (overlayId = player.getSkinData().getOverlayId()) != null) {
         badgeRenderer.renderLoadedTexture(player, scale, overlayId, part);
      }

      if(settings.badgeSlots.getBoolean() && (overlayId = player.getSkinData().getBadgeSlot()) != null) {
         // Zero and positive slot ids go to upperBadgeRenderer; negative ids go to
         // lowerBadgeRenderer.
         if(overlayId >= 0) {
            upperBadgeRenderer.render(player, overlayId);
         } else {
            lowerBadgeRenderer.render(player, overlayId);
         }
      }

      if(settings.attachments.getBoolean() && player.getSkinData().getAttachment() != null) {
         attachmentRenderer.render(player, player.getSkinData().getAttachment(), attachmentPart);
      }

   }
}
