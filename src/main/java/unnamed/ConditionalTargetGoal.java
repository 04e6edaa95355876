/*
 * Nearest-target search for the given class that will not start while the mob's brightness is 0.5
 * or more.
 */
package unnamed;

class ConditionalTargetGoal<T extends LivingEntity> extends NearestAttackableTargetTask {
   public ConditionalTargetGoal(PredatorAnimal predatorAnimal, Class<T> targetClass) {
      super(predatorAnimal, targetClass, true);
   }

   public boolean shouldExecute() {
      return this.mob.getBrightness(1.0F) >= 0.5F?false:super.shouldExecute();
   }
}
