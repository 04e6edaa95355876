/*
 * Holds one chunk's fade start time, where -1 means not yet started, plus a cached Direction.
 */
package unnamed;

class AnimationState {
   public long startTime;
   public Direction cachedPose;

   AnimationState(long startTime, Direction cachedPose) {
      this.startTime = startTime;
      this.cachedPose = cachedPose;
   }
}
