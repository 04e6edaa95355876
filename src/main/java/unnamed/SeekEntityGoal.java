package unnamed;

public class SeekEntityGoal extends Goal {
   protected Class<? extends Entity> targetClass;
   protected TameableEntity entity;
   protected Entity target;
   protected float range;
   private final float chance;
   private int timer;

   @Override
   public void startExecuting() {
      // Looking lasts 40 to 79 ticks.
      this.timer = 40 + this.entity.getRandom().nextInt(40);
   }

   @Override
   public boolean shouldExecute() {
      // chance is a per-check probability; the default is 0.02, about one check in 50.
      if (this.entity.getRandom().nextFloat() >= this.chance) {
         return false;
      } else {
         if (this.entity.getAttackTarget() != null) {
            this.target = this.entity.getAttackTarget();
         }

         if (this.targetClass == PlayerEntity.class) {
            // Players are found by range alone; other classes are searched within a box of range
            // horizontally and 3 blocks vertically.
            this.target = this.entity.world.getNearestPlayer(this.entity, (double)this.range);
         } else {
            this.target = this.entity.world.getNearestEntity(this.targetClass, this.entity.getBoundingBox().expand((double)this.range, 3.0, (double)this.range), this.entity);
         }

         // A null target fails here, so updateTask and continueExecuting can read the target
         // without a null check.
         return this.target != null;
      }
   }

   @Override
   public void updateTask() {
      this.entity.getLookController().setLookAt(this.target.posX, this.target.posY + this.target.getEyeHeight(), this.target.posZ, 10.0F, this.entity.getMaxPitchChange());
      --this.timer;
   }

   @Override
   public boolean continueExecuting() {
      // Compares squared distances, so range 8 allows up to 64. The goal also ends when the timer
      // runs out or the target dies.
      return !this.target.isAlive() ? false : !(this.entity.getDistanceSqToEntity(this.target) > (double)(this.range * this.range)) && this.timer > 0;
   }

   public SeekEntityGoal(TameableEntity entity, Class<? extends Entity> targetClass, float range, float chance) {
      this.entity = entity;
      this.targetClass = targetClass;
      this.range = range;
      this.chance = chance;
      this.setMutexBits(2);
   }

   public SeekEntityGoal(TameableEntity entity, Class<? extends Entity> targetClass, float range) {
      this.entity = entity;
      this.targetClass = targetClass;
      this.range = range;
      this.chance = 0.02F;
      this.setMutexBits(2);
   }

   @Override
   public void resetTask() {
      this.target = null;
   }
}
