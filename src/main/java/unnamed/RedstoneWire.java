/*
 * Spreads this block's material as an AGE level. updateTick recomputes the level at pos from the
 * horizontal neighbours and the block at up(), then writes or removes the block. It then pushes
 * the level into the block below or, when that is blocked, sideways in the directions
 * getSourceDirections picks using the recursive getSourceDistance search. Level 0 counts as a
 * source, and levels of 8 or more (those written from above) count as 0 to neighbours.
 * powerSourceCount is per-instance state that updateTick resets and getIncomingPower increments
 * during one neighbour pass.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class RedstoneWire extends CropBlock2 {
   /**
    * Counts level-0 horizontal neighbours seen in the current updateTick; because it lives on the
    * Block instance, it only holds a meaningful value between its reset and the check that
    * follows.
    */
   int powerSourceCount;

   private boolean canConnectTo(World world, PackedVec3 pos, BlockState2 state) {
      Material neighborMaterial = state.getBlock().getMaterial();
      // A target accepts the spread when its material differs from this one and is not FIRE, and
      // isSignalSource does not block it.
      return neighborMaterial != this.material && neighborMaterial != Material.FIRE && !this.isSignalSource(world, pos, state);
   }

   protected int getIncomingPower(World world, PackedVec3 pos, int currentPower) {
      int sourcePower = this.getAge(world, pos);
      if (sourcePower < 0) {
         return currentPower;
      } else {
         if (sourcePower == 0) {
            ++this.powerSourceCount;
         }

         if (sourcePower >= 8) {
            sourcePower = 0;
         }

         // Keeps the smaller non-negative value: starting from -100, neighbours 3 and then 1 give
         // 3 and then 1, and a neighbour at 9 counts as 0; the level-0 count is taken before that
         // folding.
         return currentPower >= 0 && sourcePower >= currentPower ? currentPower : sourcePower;
      }
   }

   /**
    * Writes only where canConnectTo holds. Anything there other than blockAir is dropped as
    * an item first, or shown as particles when this material is FIRE.
    */
   private void updatePowerAt(World world, PackedVec3 pos, BlockState2 state, int power) {
      if (this.canConnectTo(world, pos, state)) {
         if (state.getBlock() != Registry.blockAir) {
            if (this.material == Material.FIRE) {
               this.spawnParticles(world, pos);
            } else {
               state.getBlock().dropBlockAsItem(world, pos, state, 0);
            }
         }

         world.setBlockState(pos, this.getDefaultState().withProperty(AGE, power), 3);
      }

   }

   private Set<Direction> getSourceDirections(World world, BlockPos pos) {
      int minDist = 1000;
      Set<Direction> set = EnumSet.noneOf(Direction.class);

      Iterator<Direction> iterator = HorizontalDirections.DIRECTIONS.iterator();

      while(true) {
         while(true) {
            Direction enumdirection;
            PackedVec3 blockpos1;
            BlockState2 iblockstate1;
            do {
               if (!iterator.hasNext()) {
                  return set;
               }

               enumdirection = iterator.next();
               blockpos1 = pos.step(enumdirection);
               iblockstate1 = world.getBlockStateAt(blockpos1);
            } while(this.isSignalSource(world, blockpos1, iblockstate1));

            // The material test runs first, so AGE is read only from blocks of this material;
            // same-material neighbours at level 0 are never targets.
            if (iblockstate1.getBlock().getMaterial() != this.material || iblockstate1.getValue(AGE) > 0) {
               int dist;
               // A neighbour whose down() block is not a signal source scores 0; otherwise the
               // recursive search decides.
               if (this.isSignalSource(world, blockpos1.down(), world.getBlockStateAt(blockpos1.down()))) {
                  dist = this.getSourceDistance(world, blockpos1, 1, enumdirection.getOpposite());
               } else {
                  dist = 0;
               }

               // Ties keep every direction sharing the lowest distance, and a strictly lower
               // distance clears the set: east at 0 and north at 2 keep only east. With no
               // qualifying neighbour, the set stays empty.
               if (dist < minDist) {
                  set.clear();
               }

               if (dist <= minDist) {
                  set.add(enumdirection);
                  minDist = dist;
               }
            }
         }
      }
   }

   private void resetPower(World world, BlockPos pos, BlockState2 state) {
      // Rewrites pos as getBlockForMaterial's default state with the same AGE; unlike the
      // level-change path, it schedules no further tick.
      world.setBlockState(pos, getBlockForMaterial(this.material).getDefaultState().withProperty(AGE, state.getValue(AGE)), 2);
   }

   private boolean isSignalSource(World world, PackedVec3 pos, BlockState2 state) {
      // Reads the block at pos from the world and ignores the state argument; solid materials,
      // AIR_DESTROY and the listed block types all stop the spread.
      Block block = world.getBlockStateAt(pos).getBlock();
      return block instanceof RedstoneComparatorBlock || block == Registry.blockStandingSign || block == Registry.blockLadder || block == Registry.blockReeds || block.material == Material.AIR_DESTROY || block.material.isSolid();
   }

   protected RedstoneWire(Material material) {
      super(material);
   }

   @Override
   public void onBlockAdded(World world, BlockPos pos, BlockState2 state) {
      if (!this.tryHarvest(world, pos, state)) {
         world.scheduleUpdate(pos, this, this.tickRate(world));
      }

   }

   @Override
   public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
      int power = state.getValue(AGE);
      int powerStep = 1;
      // FIRE steps by 2 unless the dimension reports isVoidFog; every other material steps by 1.
      if (this.material == Material.FIRE && !world.dimension.isVoidFog()) {
         powerStep = 2;
      }

      int delay = this.tickRate(world);
      if (power > 0) {
         int maxNeighbor = -100;
         this.powerSourceCount = 0;

         Direction dir;
         int newPower;
         // The loop's update clause runs after dir is set, so getIncomingPower sees every
         // horizontal neighbour and maxNeighbor ends as the lowest level found, or -100 if there
         // is none.
         for(Iterator<Direction> iterator = HorizontalDirections.DIRECTIONS.iterator(); iterator.hasNext(); maxNeighbor = this.getIncomingPower(world, pos.step(dir), maxNeighbor)) {
            dir = iterator.next();
         }

         newPower = maxNeighbor + powerStep;
         // Neighbours at 2 and 5 with step 1 give 3; a result of 8 or more, or no neighbour at
         // all, gives -1, and pos becomes air.
         if (newPower >= 8 || maxNeighbor < 0) {
            newPower = -1;
         }

         // A level at up() overrides the neighbour result. Under 8 it gains 8 (3 becomes 11); 8
         // or more is kept.
         if (this.getAge(world, pos.up()) >= 0) {
            int sourcePower = this.getAge(world, pos.up());
            if (sourcePower >= 8) {
               newPower = sourcePower;
            } else {
               newPower = sourcePower + 8;
            }
         }

         // With two or more level-0 neighbours, WATER_DECOR resets to 0 when the down() block
         // blocks light or is the same material at level 0.
         if (this.powerSourceCount >= 2 && this.material == Material.WATER_DECOR) {
            BlockState2 sideState = world.getBlockStateAt(pos.down());
            if (sideState.getBlock().getMaterial().blocksLight()) {
               newPower = 0;
            } else if (sideState.getBlock().getMaterial() == this.material && sideState.getValue(AGE) == 0) {
               newPower = 0;
            }
         }

         // For FIRE, a rising level below 8 waits four times as long on three ticks out of four.
         if (this.material == Material.FIRE && power < 8 && newPower < 8 && newPower > power && random.nextInt(4) != 0) {
            delay *= 4;
         }

         // An unchanged level only rewrites the state through resetPower; a changed level either
         // clears pos or stores the new level, reschedules and notifies neighbours.
         if (newPower == power) {
            this.resetPower(world, pos, state);
         } else {
            power = newPower;
            if (newPower < 0) {
               world.setBlockToAir(pos);
            } else {
               world.setBlockState(pos, state.withProperty(AGE, newPower), 2);
               world.scheduleUpdate(pos, this, delay);
               world.notifyNeighborsOfChange(pos, this);
            }
         }
      } else {
         this.resetPower(world, pos, state);
      }

      BlockState2 westState = world.getBlockStateAt(pos.down());
      // Spreading downward takes priority over sideways; FIRE meeting WATER_DECOR below turns that
      // cell into blockChest's default state instead.
      if (this.canConnectTo(world, pos.down(), westState)) {
         if (this.material == Material.FIRE && world.getBlockStateAt(pos.down()).getBlock().getMaterial() == Material.WATER_DECOR) {
            world.setBlockState(pos.down(), Registry.blockChest.getDefaultState());
            this.spawnParticles(world, pos.down());
         } else if (power >= 8) {
            this.updatePowerAt(world, pos.down(), westState, power);
         } else {
            this.updatePowerAt(world, pos.down(), westState, power + 8);
         }
      } else if (power >= 0 && (power == 0 || this.isSignalSource(world, pos.down(), westState))) {
         Set<Direction> set = this.getSourceDirections(world, pos);
         int nextPower = power + powerStep;
         // Levels of 8 or more spread sideways as 1; otherwise the step is added, and a result of
         // 8 or more stops the spread, so FIRE at 6 with step 2 does not spread.
         if (power >= 8) {
            nextPower = 1;
         }

         if (nextPower >= 8) {
            return;
         }

         Iterator<Direction> iterator = set.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            Direction enumdirection1 = iterator.next();
            this.updatePowerAt(world, pos.step(enumdirection1), world.getBlockStateAt(pos.step(enumdirection1)), nextPower);
         }
      }

   }

   // Steps needed to reach a neighbour with an open block below it, searched up to four steps out.
   private int getSourceDistance(World world, PackedVec3 pos, int distance, Direction from) {
      // 1000 stands for no reachable drop and is what the method returns when every branch fails.
      int minDist = 1000;

      Iterator<Direction> iterator = HorizontalDirections.DIRECTIONS.iterator();

      while(true) {
         while(true) {
            Direction enumdirection;
            PackedVec3 blockpos1;
            BlockState2 iblockstate1;
            do {
               do {
                  if (!iterator.hasNext()) {
                     return minDist;
                  }

                  enumdirection = iterator.next();
               } while(enumdirection == from);

               blockpos1 = pos.step(enumdirection);
               iblockstate1 = world.getBlockStateAt(blockpos1);
            } while(this.isSignalSource(world, blockpos1, iblockstate1));

            if (iblockstate1.getBlock().getMaterial() != this.material || iblockstate1.getValue(AGE) > 0) {
               if (!this.isSignalSource(world, blockpos1.down(), iblockstate1)) {
                  // The first qualifying neighbour with a non-signal block at down() ends the
                  // search and returns the current depth.
                  break;
               }

               // Recursion stops at depth 4, and each branch excludes the cell it came from.
               if (distance < 4) {
                  int dist = this.getSourceDistance(world, blockpos1, distance + 1, enumdirection.getOpposite());
                  if (dist < minDist) {
                     minDist = dist;
                  }
               }
            }
         }

         // Reached only through the break, so the current depth is the answer: 1 when a neighbour
         // of the first searched cell has an open block below.
         return distance;
      }
   }
}
