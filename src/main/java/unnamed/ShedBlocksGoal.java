/*
 * Runs a short countdown started by BlockShedder.attackFrom and, when it expires, scans the area
 * around the shedder for monster-egg blocks. Each egg found is either destroyed or replaced by its
 * contained material's model state, depending on a game rule. After each conversion a coin flip
 * may end the whole scan, so the number of blocks converted varies from call to call.
 */
package unnamed;

import java.util.Random;

class ShedBlocksGoal extends Goal {
   private int shedTimer;
   private final BlockShedder shedder;

   /**
    * Ignored while a countdown is running, so repeated hits do not push the scan back.
    */
   public void startShedding() {
      if(this.shedTimer == 0) {
         this.shedTimer = 20;
      }

   }

   public ShedBlocksGoal(BlockShedder shedder) {
      this.shedder = shedder;
   }

   @Override
   public boolean shouldExecute() {
      return this.shedTimer > 0;
   }

   @Override
   public void updateTask() {
      --this.shedTimer;
      // The scan happens on the update that brings the timer to zero, 20 updates after
      // startShedding.
      if(this.shedTimer <= 0) {
         World world = this.shedder.world;
         Random random = this.shedder.getRandom();
         PackedVec3 origin = new PackedVec3(this.shedder);

         // each offset steps 0, 1, -1, 2, -2, ... so the search spreads out from the centre
         for(int dy = 0; dy <= 5 && dy >= -5; dy = dy <= 0?1 - dy:0 - dy) {
            for(int dx = 0; dx <= 10 && dx >= -10; dx = dx <= 0?1 - dx:0 - dx) {
               for(int dz = 0; dz <= 10 && dz >= -10; dz = dz <= 0?1 - dz:0 - dz) {
                  PackedVec3 target = origin.offset(dx, dy, dz);
                  BlockState2 state = world.getBlockState(target);
                  if(state.getBlock() == Registry.blockMonsterEgg) {
                     // If the rule is true the block is destroyed; otherwise it is replaced by the
                     // stored material's model state.
                     if(world.getGameRules().getBoolean(DialogMessages.strings[0x235 & 0x37])) {
                        world.destroyBlock(target, true);
                     } else {
                        world.setBlockState(target, state.getValue(MaterialCarrierBlock.CONTENTS).getModelState(), 3);
                     }

                     // Returning here ends the whole scan, not just the inner loop.
                     if(random.nextBoolean()) {
                        return;
                     }
                  }
               }
            }
         }
      }

   }
}
