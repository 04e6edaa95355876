package unnamed;

import java.util.List;

/**
 * A young villager, by day, goes to a nearby iron golem that holds out a flower and takes it: it
 * waits a random while (up to 320 ticks of the offer), walks over, and once within two blocks the
 * golem stops offering.
 */
public class FollowNearbyGoal extends Goal {
   private final Villager villager;
   private VillagerLikeMob golem;
   private int takeAtTick;
   private boolean walking;

   public FollowNearbyGoal(Villager villager) {
      this.villager = villager;
      this.setMutexBits(3);
   }

   @Override
   public boolean shouldExecute() {
      if (!this.villager.isBaby() || !this.villager.world.isDaytime()) {
         return false;
      }
      List<VillagerLikeMob> golems = this.villager.world.getEntitiesWithinAABB(VillagerLikeMob.class, this.villager.getBoundingBox().expand(6.0D, 2.0D, 6.0D));
      for (VillagerLikeMob candidate : golems) {
         if (candidate.getBlinkTimer() > 0) {
            this.golem = candidate;
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean continueExecuting() {
      return this.golem.getBlinkTimer() > 0;
   }

   @Override
   public void startExecuting() {
      this.takeAtTick = this.villager.getRandom().nextInt(320);
      this.walking = false;
      this.villager.getPathNavigator().stop();
   }

   @Override
   public void resetTask() {
      this.golem = null;
      this.villager.getPathNavigator().stop();
   }

   @Override
   public void updateTask() {
      this.villager.getLookController().setLookAt(this.golem, 30.0F, 30.0F);
      if (this.golem.getBlinkTimer() == this.takeAtTick) {
         this.villager.getPathNavigator().navigateTo(this.golem, 0.5D);
         this.walking = true;
      }
      if (this.walking && this.villager.getDistanceSqToEntity(this.golem) < 4.0D) {
         this.golem.setBlinking(false);
         this.villager.getPathNavigator().stop();
      }
   }
}
