/*
 * Makes distant chunks rise into place as they appear. updateFade registers a chunk with an
 * unstarted timer when it lies more than 64 blocks away horizontally, and drops it otherwise.
 * applyFade, called while drawing that chunk, starts the timer on first use and shifts the chunk
 * along Y until the configured duration passes, then forgets it. The WeakHashMap lets entries
 * vanish once a chunk is no longer referenced elsewhere.
 */
package unnamed;

import java.util.WeakHashMap;

public class HoverAnimator {
   private final WeakHashMap<RenderChunk, AnimationState> fadeStates;
   private final GameClient game;
   public int fadeDuration;
   private final OptionsScreen options;

   // Quadratic ease-out from 0 to chunkY over the given duration
   private float easeOut(float x, float chunkY, float duration) {
      return -chunkY * (x /= duration) * (x - 2.0F);
   }

   public void updateFade(RenderChunk chunk, PackedVec3 chunkPos) {
      if (this.game.world != null) {
         BlockPos pViewPos = this.game.world.getPosition();
         // Y is zeroed on both points, so 4096 is 64 squared measured in the horizontal plane; the
         // chunk position is shifted by 8 on X and Z first.
         boolean shouldAnimate = pViewPos.offset(0, -pViewPos.getY(), 0).squaredDistanceTo(chunkPos.offset(8, -chunkPos.getY(), 8)) > 4096.0D;
         if (shouldAnimate) {
            AnimationState data = new AnimationState(-1L, null);
            this.fadeStates.put(chunk, data);
         } else {
            this.fadeStates.remove(chunk);
         }
      }

   }

   public void applyFade(RenderChunk chunk) {
      if (this.options.chatToggle.getBoolean() && this.fadeStates.containsKey(chunk)) {
         AnimationState data = this.fadeStates.get(chunk);
         long startTime = data.startTime;
         if (startTime == -1L) {
            startTime = System.currentTimeMillis();
            data.startTime = startTime;
         }

         long offset = System.currentTimeMillis() - startTime;
         // The duration is read from configHolder, not from the fadeDuration field.
         int duration = this.game.serviceContainer.configHolder.fadeDuration;
         if (offset < (long)duration) {
            int chunkY = chunk.getPosition().getY();
            // easeOut rises from 0 to chunkY, so tx shrinks from chunkY to 0: with chunkY 64,
            // duration 1000 and offset 500, easeOut gives 48 and the chunk is drawn 16 below its
            // place.
            float tx = (float)chunkY - this.easeOut((float)offset, (float)chunkY, (float)duration);
            GlStateManager.translate(0.0F, -tx, 0.0F);
         } else {
            this.fadeStates.remove(chunk);
         }
      }

   }

   public HoverAnimator(GameClient game) {
      this.game = game;
      this.fadeStates = new WeakHashMap<>();
      this.fadeDuration = 2000;
      this.options = game.serviceContainer.getService(OptionsScreen.class);
   }
}
