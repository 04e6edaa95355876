package unnamed;

public class BreedGoal extends Goal {
   private final World world;
   private int cooldown;
   private final Villager mob;
   Village village;
   private Villager mate;

   @Override
   public void updateTask() {
      // Breeding can only happen on the tick the cooldown reaches exactly 0, the 300th update. If
      // the pair is not close enough then, the cooldown goes negative and continueExecuting
      // ends the goal.
      --this.cooldown;
      this.mob.getLookController().setLookAt(this.mate, 10.0F, 30.0F);
      // 2.25 is 1.5 squared, so the villager walks until it is within 1.5 blocks of its mate.
      if (this.mob.getDistanceSqToEntity(this.mate) > 2.25) {
         this.mob.getPathNavigator().navigateTo(this.mate, 0.25);
      } else if (this.cooldown == 0 && this.mate.isGreeted()) {
         this.breedWithMate();
      }

      if (this.mob.getRandom().nextInt(35) == 0) {
         this.world.setEntityState(this.mob, (byte)12);
      }
   }

   private void breedWithMate() {
      Villager baby = this.mob.makeBaby(this.mate);
      // Both parents get a positive growing age and lose their traded flag; the baby starts at
      // -24000.
      this.mate.setGrowingAge(6000);
      this.mob.setGrowingAge(6000);
      this.mate.setTraded(false);
      this.mob.setTraded(false);
      baby.setGrowingAge(-24000);
      baby.setLocationAndAngles(this.mob.posX, this.mob.posY, this.mob.posZ, 0.0F, 0.0F);
      this.world.spawnEntity(baby);
      this.world.setEntityState(baby, (byte)12);
   }

   @Override
   public void resetTask() {
      this.village = null;
      this.mate = null;
      this.mob.setGreeted(false);
   }

   @Override
   public void startExecuting() {
      // A 300-tick window, counted down in updateTask.
      this.cooldown = 300;
      this.mob.setGreeted(true);
   }

   @Override
   public boolean shouldExecute() {
      // The checks run cheapest first. Only one call in 500 reaches the village lookup.
      if (this.mob.getGrowingAge() != 0) {
         return false;
      } else if (this.mob.getRandom().nextInt(500) != 0) {
         return false;
      } else {
         this.village = this.world.getVillageCollection().getNearestVillage(new BlockPos(this.mob), 0);
         if (this.village == null) {
            return false;
         } else if (!this.hasSuitableVillage() || !this.mob.tryUnlockTrade(true)) {
            return false;
         } else {
            // Searches 8 blocks horizontally and 3 vertically. The mate must also have growing age
            // 0 and unlock a trade.
            Entity candidate = this.world.getNearestEntity(Villager.class, this.mob.getBoundingBox().expand(8.0, 3.0, 8.0), this.mob);
            if (candidate == null) {
               return false;
            } else {
               this.mate = (Villager)candidate;
               return this.mate.getGrowingAge() != 0 ? false : this.mate.tryUnlockTrade(true);
            }
         }
      }
   }

   public BreedGoal(Villager villager) {
      this.mob = villager;
      this.world = villager.world;
      this.setMutexBits(3);
   }

   private boolean hasSuitableVillage() {
      if (!this.village.isReadyForGolem()) {
         return false;
      } else {
         // The population must stay below 35% of the door count, truncated. For example, 20 doors
         // give a limit of 7.
         int limit = (int)((float)this.village.getDoorCount() * 0.35);
         return this.village.getPopulation() < limit;
      }
   }

   @Override
   public boolean continueExecuting() {
      return this.cooldown >= 0
         && this.hasSuitableVillage()
         && this.mob.getGrowingAge() == 0
         && this.mob.tryUnlockTrade(false);
   }
}
