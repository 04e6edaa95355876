/*
 * Overrides target assignment so an ally that is an AngerableMob also becomes angry at the new
 * target, after the normal assignment runs.
 */
package unnamed;

class AlertAlliesGoal extends CallNearbyGoal {
   public AlertAlliesGoal(AngerableMob mob) {
      super(mob, true);
   }

   @Override
   protected void setAttackTarget(AbstractAttackingMob attacker, LivingEntity target) {
      super.setAttackTarget(attacker, target);
      if(attacker instanceof AngerableMob) {
         ((AngerableMob)attacker).becomeAngry(target);
      }

   }
}
