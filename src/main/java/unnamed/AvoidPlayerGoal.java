/*
 * Melee attack goal that drops its target and stops, on a 1-in-100 roll per check, once the mob's
 * brightness reaches 0.5.
 */
package unnamed;

class AvoidPlayerGoal extends MeleeAttackGoal2 {
   public AvoidPlayerGoal(PredatorAnimal mob, Class<? extends Entity> clazz) {
      super(mob, clazz, 1.0D, true);
   }

   public boolean continueExecuting() {
      if(this.mob.getBrightness(1.0F) >= 0.5F && this.mob.getRandom().nextInt(100) == 0) {
         this.mob.setAttackTarget((LivingEntity)null);
         return false;
      } else {
         return super.continueExecuting();
      }
   }

   protected double getAttackReachSq(LivingEntity target) {
      // Reach grows with target width: a width of 0.6 gives 4.6 squared units.
      return (double)(4.0F + target.width);
   }
}
