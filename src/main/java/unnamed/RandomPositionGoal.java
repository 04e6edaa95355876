package unnamed;

import java.util.Random;

/**
 * Sends a creature that is burning in daylight under the open sky to a random nearby spot the sky
 * does not reach and that it rates as dark enough (a negative path weight), such as under trees
 * or in a cave mouth.
 */
public class RandomPositionGoal extends Goal {
   private final AbstractAttackingMob creature;
   private final double speed;
   private double shelterX;
   private double shelterY;
   private double shelterZ;

   public RandomPositionGoal(AbstractAttackingMob creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      World world = this.creature.world;
      if (!world.isDaytime() || !this.creature.isBurning()) {
         return false;
      }
      if (!world.canSeeSky(new PackedVec3(this.creature.posX, this.creature.getBoundingBox().minY, this.creature.posZ))) {
         return false;
      }
      PackedVec3 shelter = this.findShelter();
      if (shelter == null) {
         return false;
      }
      this.shelterX = shelter.getX();
      this.shelterY = shelter.getY();
      this.shelterZ = shelter.getZ();
      return true;
   }

   @Override
   public boolean continueExecuting() {
      return !this.creature.getPathNavigator().isPathDone();
   }

   @Override
   public void startExecuting() {
      this.creature.getPathNavigator().moveTo(this.shelterX, this.shelterY, this.shelterZ, this.speed);
   }

   /** Ten tries within 10 blocks sideways and 3 up or down; null when none is shaded. */
   private PackedVec3 findShelter() {
      Random random = this.creature.getRandom();
      PackedVec3 origin = new PackedVec3(this.creature.posX, this.creature.getBoundingBox().minY, this.creature.posZ);
      for (int i = 0; i < 10; ++i) {
         PackedVec3 pos = origin.offset(random.nextInt(20) - 10, random.nextInt(6) - 3, random.nextInt(20) - 10);
         if (!this.creature.world.canSeeSky(pos) && this.creature.getHomeDistance(pos) < 0.0F) {
            return pos;
         }
      }
      return null;
   }
}
