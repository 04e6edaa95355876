/*
 * Extends wandering with a chance to merge the shedder into an adjacent carrier block. When the
 * shedder has no attack target and its path is done, shouldExecute rolls 1 in 10 to pick a random
 * direction, and sets placing if the block there is a material carrier. startExecuting then either
 * wanders normally or swaps that block for a monster-egg block holding its material and removes
 * the shedder.
 */
package unnamed;

import java.util.Random;

class PlaceBlockGoal2 extends WanderGoal {
   private Direction placeOffset;
   private final BlockShedder shedder;
   /**
    * Records which branch shouldExecute chose; startExecuting and continueExecuting both read it.
    */
   private boolean placing;

   @Override
   public boolean continueExecuting() {
      // Placement finishes inside startExecuting, so a placing run never continues.
      return !this.placing && super.continueExecuting();
   }

   @Override
   public void startExecuting() {
      if(!this.placing) {
         super.startExecuting();
      } else {
         World world = this.shedder.world;
         PackedVec3 pos = (new PackedVec3(this.shedder.posX, this.shedder.posY + 0.5D, this.shedder.posZ)).step(this.placeOffset);
         BlockState2 state = world.getBlockState(pos);
         // The block is checked again, since it may have changed after shouldExecute.
         if(MaterialCarrierBlock.isMaterialCarrier(state)) {
            world.setBlockState(pos, Registry.blockMonsterEgg.getDefaultState().withProperty(MaterialCarrierBlock.CONTENTS, MaterialType.fromState(state)), 3);
            this.shedder.spawnParticles();
            this.shedder.setDead();
         }
      }

   }

   @Override
   public boolean shouldExecute() {
      if(this.shedder.getAttackTarget() != null) {
         return false;
      } else if(!this.shedder.getPathNavigator().isPathDone()) {
         return false;
      } else {
         Random random = this.shedder.getRandom();
         if(random.nextInt(10) == 0) {
            this.placeOffset = Direction.getRandom(random);
            PackedVec3 pos = (new PackedVec3(this.shedder.posX, this.shedder.posY + 0.5D, this.shedder.posZ)).step(this.placeOffset);
            if(MaterialCarrierBlock.isMaterialCarrier(this.shedder.world.getBlockState(pos))) {
               this.placing = true;
               return true;
            }
         }

         // Cleared on every failed roll, so a placing flag left from earlier never turns a wander
         // into a placement.
         this.placing = false;
         return super.shouldExecute();
      }
   }

   public PlaceBlockGoal2(BlockShedder shedder) {
      super(shedder, 1.0D, 10);
      this.shedder = shedder;
      this.setMutexBits(1);
   }
}
