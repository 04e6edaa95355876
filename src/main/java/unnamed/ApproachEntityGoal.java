package unnamed;

public class ApproachEntityGoal extends SeekEntityGoal {
   public ApproachEntityGoal(TameableEntity entity, Class<? extends Entity> targetClass, float range, float chance) {
      super(entity, targetClass, range, chance);
      // Replaces the superclass mask of 2 with 3.
      this.setMutexBits(3);
   }
}
