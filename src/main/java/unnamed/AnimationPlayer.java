/*
 * Plays a TreeNode of per-bone Animation children on a Skeleton. tick advances the stored time by
 * speed, computeTime adds partialTicks on top for in-between frames without storing the result,
 * and apply poses each bone whose name matches a child. When looping, time wraps by length and
 * loopsLeft counts down; isFinished reads loopsLeft when looping and the time otherwise.
 */
package unnamed;

public class AnimationPlayer {
   public TreeNode animation;
   public float time;
   public float speed = 1.0f;
   public int length;
   public boolean playing;
   public boolean looping = false;
   public int loopsLeft = -1;
   public boolean paused = false;

   public void apply(Skeleton skeleton, float partialTicks) {
      float time = computeTime(partialTicks);
      for (Animation animation : this.animation.children.values()) {
         // Children with no bone of the same name in boneMap are skipped.
         Bone bone = skeleton.boneMap.get(animation.name);
         if (bone != null) {
            animation.apply(bone, time);
         }
      }
   }

   public AnimationPlayer(TreeNode animation, boolean looping) {
      this.playing = true;
      this.animation = animation;
      this.length = animation.depth();
      this.looping = looping;
   }

   public float computeTime(float partialTicks) {
      float time = this.time + partialTicks * this.speed;
      if (this.looping) {
         if (time >= this.length && this.speed > 0.0F) {
            time -= (float) this.length;
            // A loopsLeft of -1 is never decremented, so a looping player left at the default
            // never finishes.
            if (this.loopsLeft > 0) {
               this.loopsLeft--;
            }
         } else if (time < 0.0F && this.speed < 0.0F) {
            time += (float) this.length;
            if (this.loopsLeft > 0) {
               this.loopsLeft--;
            }
         }
      }
      return time;
   }

   public void tick() {
      if (this.playing) {
         this.time += this.speed;
         if (this.looping) {
            // Wrap example: length 20, time 19.5 and speed 1 give 20.5, then 0.5. Only one wrap
            // happens per tick, so a speed above length can leave time past the end.
            if (this.time >= this.length && this.speed > 0.0F) {
               this.time -= (float) this.length;
               if (this.loopsLeft > 0) {
                  this.loopsLeft--;
               }
            } else if (this.time < 0.0F && this.speed < 0.0F) {
               this.time += (float) this.length;
               if (this.loopsLeft > 0) {
                  this.loopsLeft--;
               }
            }
         }
      }
   }

   public AnimationPlayer(TreeNode animation) {
      this(animation, false);
   }

   public boolean isFinished() {
      return this.looping ? this.loopsLeft == 0 : this.time > this.length;
   }
}
