/*
 * Lets nearest-player targeting start only while the owning AngerableMob's anger timer is
 * positive; anger is checked before the parent's search.
 */
package unnamed;

class AngerTargetGoal extends NearestAttackableTargetTask<PlayerEntity> {
   @Override
   public boolean shouldExecute() {
      return ((AngerableMob)mob).isAngry() && super.shouldExecute();
   }

   public AngerTargetGoal(AngerableMob angerableMob) {
      super(angerableMob, PlayerEntity.class, true);
   }
}
