/*
 * Places an entity arriving in a world next to a portal, finding one or building one as needed. In
 * dimension 1, placeEntity clears a 5x5 platform instead. Elsewhere it calls findPortal, and if
 * that fails it calls createPortal and then findPortal again. findPortal first checks a cache
 * keyed by the entity's packed block X/Z, and on a miss it scans a 257x257 column area for portal
 * blocks. It then maps the entity's relative entry point, motion and yaw onto the found portal.
 * cleanPortalCache evicts entries idle for more than 300 ticks, running only on ticks divisible by
 * 100.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PortalTeleporter {
   private final ServerWorld world;
   /**
    * Maps a packed X/Z key to the PortalPosition found for it; findPortal reads and fills it, and
    * cleanPortalCache evicts from it.
    */
   private final LongHashMap portalCache = new LongHashMap();
   /**
    * Holds the same keys as portalCache in insertion order, so cleanPortalCache can walk them and
    * remove entries from both collections together.
    */
   private final List<Long> portalKeys = Lists.newArrayList();
   /**
    * Seeded from the world seed in the constructor, so the sequence of start orientations in
    * createPortal repeats for the same world and call order.
    */
   private final Random random;

   public void placeEntity(Entity entity, float yaw) {
      // Any dimension other than 1 uses portal search. The return of the second findPortal is
      // ignored, since createPortal has just built a portal near the entity.
      if(this.world.dimension.getDimensionId() != 1) {
         if(!this.findPortal(entity, yaw)) {
            this.createPortal(entity);
            this.findPortal(entity, yaw);
         }
      } else {
         int x = MathHelper.floor(entity.posX);
         // One below the floored feet, so the obsidian layer at height -1 lands two blocks under
         // the feet and the entity is set down standing on it.
         int y = MathHelper.floor(entity.posY) - 1;
         int z = MathHelper.floor(entity.posZ);
         boolean alongX = true;
         boolean alongZ = false;

         // side and width run from -2 to 2 and height from -1 to 2, so 5*5*4 = 100 blocks are
         // written. The height -1 layer is obsidian and the three layers above are air.
         // Because alongX is true, width moves along X and side along -Z.
         for(int side = -2; side <= 2; ++side) {
            for(int width = -2; width <= 2; ++width) {
               for(int height = -1; height < 3; ++height) {
                  int blockX = x + width * (alongX?1:0) + side * (alongZ?1:0);
                  int blockY = y + height;
                  int blockZ = z + width * (alongZ?1:0) - side * (alongX?1:0);
                  boolean isFloor = height < 0;
                  this.world.setBlockState(new BlockPos(blockX, blockY, blockZ), isFloor?Registry.blockObsidian.getDefaultState():Registry.blockAir.getDefaultState());
               }
            }
         }

         // The entity is placed at the integer corner of the block, not its centre, and its pitch
         // and all motion are zeroed.
         entity.setLocationAndAngles((double)x, (double)y, (double)z, entity.rotationYaw, 0.0F);
         entity.motionX = entity.motionY = entity.motionZ = 0.0D;
      }
   }

   public boolean createPortal(Entity entity) {
      // Candidate spots are searched in a 33x33 column square centred on the entity.
      int searchRadius = 16;
      // A value of -1 means no candidate has been accepted yet; each later comparison treats a
      // negative value as "take the first fit".
      double closestDistSq = -1.0D;
      int entityX = MathHelper.floor(entity.posX);
      int entityY = MathHelper.floor(entity.posY);
      int entityZ = MathHelper.floor(entity.posZ);
      int bestX = entityX;
      int bestY = entityY;
      int bestZ = entityZ;
      int bestOrientation = 0;
      // The orientation search starts at a random value 0..3, so among equally distant spots the
      // chosen facing varies. Only a strictly smaller distance replaces the best spot.
      int startOrientation = this.random.nextInt(4);
      MutableVec3 mutablePos = new MutableVec3();

      for(int x = entityX - searchRadius; x <= entityX + searchRadius; ++x) {
         double dx = x + 0.5D - entity.posX;

         for(int z = entityZ - searchRadius; z <= entityZ + searchRadius; ++z) {
            double dz = z + 0.5D - entity.posZ;

            // Each column is scanned from the top of the world downward.
            for(int y = this.world.getHeightLimit() - 1; y >= 0; --y) {
               if(this.world.isAirBlock(mutablePos.set(x, y, z))) {
                  // On hitting air, y sinks to the lowest air block of that run, so the candidate
                  // sits just above a non-air block or at y = 0. The outer loop then continues
                  // below it to find lower air pockets.
                  while(y > 0 && this.world.isAirBlock(mutablePos.set(x, y - 1, z))) {
                     --y;
                  }

                  orientationLoop:
                  for(int orientation = startOrientation; orientation < startOrientation + 4; ++orientation) {
                     // Maps the orientation to a step direction. For example, 0 gives (0, +1), 1
                     // gives (+1, 0), 2 gives (0, -1) and 3 gives (-1, 0). Values up to start+3
                     // (at most 6) wrap through the % 2 and % 4 checks, so 5 behaves like 1.
                     int stepX = orientation % 2;
                     int stepZ = 1 - stepX;
                     if(orientation % 4 >= 2) {
                        stepX = -stepX;
                        stepZ = -stepZ;
                     }

                     // Tests a box 3 deep, 4 wide and 5 high around the spot. The height -1 layer
                     // must be solid and the four layers above it must be air. Width offsets run
                     // from -1 to 2 along the step, and side offsets run from 0 to 2 perpendicular
                     // to it.
                     for(int side = 0; side < 3; ++side) {
                        for(int width = 0; width < 4; ++width) {
                           for(int height = -1; height < 4; ++height) {
                              int checkX = x + (width - 1) * stepX + side * stepZ;
                              int checkY = y + height;
                              int checkZ = z + (width - 1) * stepZ - side * stepX;
                              mutablePos.set(checkX, checkY, checkZ);
                              if(height < 0 && !this.world.getBlockState(mutablePos).getBlock().getMaterial().isSolid() || height >= 0 && !this.world.isAirBlock(mutablePos)) {
                                 break orientationLoop;
                              }
                           }
                        }
                     }

                     // Squared distance from the candidate block's centre height and column centre
                     // (dx, dz computed above) to the entity's exact position.
                     double dist = y + 0.5D - entity.posY;
                     dist = dx * dx + dist * dist + dz * dz;
                     if(closestDistSq < 0.0D || dist < closestDistSq) {
                        closestDistSq = dist;
                        bestX = x;
                        bestY = y;
                        bestZ = z;
                        // Stored as 0..3 so both the axis and the sign of the step can be rebuilt
                        // after the search.
                        bestOrientation = orientation % 4;
                     }
                  }
               }
            }
         }
      }

      // Fallback, used only when the first pass found nothing. It tests just the 4x5 plane of the
      // portal itself, with no side depth, over two orientations without sign flips. This accepts
      // tighter spots.
      if(closestDistSq < 0.0D) {
         for(int x = entityX - searchRadius; x <= entityX + searchRadius; ++x) {
            double dx = x + 0.5D - entity.posX;

            for(int z = entityZ - searchRadius; z <= entityZ + searchRadius; ++z) {
               double dz = z + 0.5D - entity.posZ;

               for(int y = this.world.getHeightLimit() - 1; y >= 0; --y) {
                  if(this.world.isAirBlock(mutablePos.set(x, y, z))) {
                     while(y > 0 && this.world.isAirBlock(mutablePos.set(x, y - 1, z))) {
                        --y;
                     }

                     orientationLoop:
                     for(int orientation = startOrientation; orientation < startOrientation + 2; ++orientation) {
                        int stepX = orientation % 2;
                        int stepZ = 1 - stepX;

                        for(int width = 0; width < 4; ++width) {
                           for(int height = -1; height < 4; ++height) {
                              int checkX = x + (width - 1) * stepX;
                              int checkY = y + height;
                              int checkZ = z + (width - 1) * stepZ;
                              mutablePos.set(checkX, checkY, checkZ);
                              if(height < 0 && !this.world.getBlockState(mutablePos).getBlock().getMaterial().isSolid() || height >= 0 && !this.world.isAirBlock(mutablePos)) {
                                 break orientationLoop;
                              }
                           }
                        }

                        double dist = y + 0.5D - entity.posY;
                        dist = dx * dx + dist * dist + dz * dz;
                        if(closestDistSq < 0.0D || dist < closestDistSq) {
                           closestDistSq = dist;
                           bestX = x;
                           bestY = y;
                           bestZ = z;
                           // Only 0 or 1 is stored here, so a fallback portal always steps in the
                           // positive X or Z direction.
                           bestOrientation = orientation % 2;
                        }
                     }
                  }
               }
            }
         }
      }

      int portalX = bestX;
      int portalY = bestY;
      int portalZ = bestZ;
      // Rebuilds the step from the chosen orientation. If no spot was found, bestOrientation is
      // still 0, giving a step of (0, +1) along Z.
      int stepX = bestOrientation % 2;
      int stepZ = 1 - stepX;
      if(bestOrientation % 4 >= 2) {
         stepX = -stepX;
         stepZ = -stepZ;
      }

      // Still no fit: builds at the entity's column with Y clamped to 70..height-10, writing a 3x2
      // obsidian floor and air above it.
      if(closestDistSq < 0.0D) {
         // bestY still equals the entity's floored Y here. For example, with a height limit of
         // 256, Y 40 becomes 70 and Y 250 becomes 246.
         portalY = MathHelper.clamp(bestY, 70, this.world.getHeightLimit() - 10);

         for(int side = -1; side <= 1; ++side) {
            for(int width = 1; width < 3; ++width) {
               for(int height = -1; height < 3; ++height) {
                  int blockX = portalX + (width - 1) * stepX + side * stepZ;
                  int blockY = portalY + height;
                  int blockZ = portalZ + (width - 1) * stepZ - side * stepX;
                  boolean isFloor = height < 0;
                  this.world.setBlockState(new BlockPos(blockX, blockY, blockZ), isFloor?Registry.blockObsidian.getDefaultState():Registry.blockAir.getDefaultState());
               }
            }
         }
      }

      // The portal blocks' axis follows the step: any X step gives the X axis, otherwise Z.
      BlockState2 portalState = Registry.itemTotem.getDefaultState().withProperty(BlockNetherPortal.AXIS, stepX != 0?Axis.X:Axis.Z);

      // The frame and its neighbour notifications are written in four identical passes over the
      // same 4x5 plane.
      for(int pass = 0; pass < 4; ++pass) {
         for(int width = 0; width < 4; ++width) {
            for(int height = -1; height < 4; ++height) {
               int blockX = portalX + (width - 1) * stepX;
               int blockY = portalY + height;
               int blockZ = portalZ + (width - 1) * stepZ;
               // The outer ring is obsidian, and the inner 2x3 area (width 1..2, height 0..2) is
               // portal.
               boolean isFrame = width == 0 || width == 3 || height == -1 || height == 3;
               // Written with flag value 2, and neighbours are notified separately in the loop
               // below once the whole plane is placed.
               this.world.setBlockState(new BlockPos(blockX, blockY, blockZ), isFrame?Registry.blockObsidian.getDefaultState():portalState, 2);
            }
         }

         for(int width = 0; width < 4; ++width) {
            for(int height = -1; height < 4; ++height) {
               BlockPos blockPos = new BlockPos(portalX + (width - 1) * stepX, portalY + height, portalZ + (width - 1) * stepZ);
               // Each of the 20 plane positions is notified with the block now standing there.
               this.world.notifyNeighborsOfChange(blockPos, this.world.getBlockState(blockPos).getBlock());
            }
         }
      }

      // Always reports success, whether the portal was placed at a searched spot or at the clamped
      // fallback height.
      return true;
   }

   public PortalTeleporter(ServerWorld world) {
      this.world = world;
      this.random = new Random(world.getSeed());
   }

   public boolean findPortal(Entity entity, float yaw) {
      // A value of -1 means no portal found. A cache hit sets it to 0 so the placement branch
      // below runs.
      double closestDistSq = -1.0D;
      int blockX = MathHelper.floor(entity.posX);
      int blockZ = MathHelper.floor(entity.posZ);
      boolean addToCache = true;
      BlockPos portalPos = BlockPos.ZERO2;
      // The key packs the floored block X and Z, so entities in the same block column share a
      // cache entry regardless of height.
      long cacheKey = ChunkPos.pack(blockX, blockZ);
      if(this.portalCache.containsKey(cacheKey)) {
         PortalPosition cachedPos = (PortalPosition)this.portalCache.get(cacheKey);
         closestDistSq = 0.0D;
         portalPos = cachedPos;
         // A hit refreshes the entry's access tick, which keeps cleanPortalCache from evicting it,
         // and skips re-adding it to the cache.
         cachedPos.lastAccessTick = this.world.getTotalWorldTime();
         addToCache = false;
      } else {
         BlockPos entityPos = new BlockPos(entity);

         // Scans columns up to 128 blocks away on X and Z (257x257), each from the top of the
         // world down to y = 0.
         for(int offsetX = -128; offsetX <= 128; ++offsetX) {
            for(int offsetZ = -128; offsetZ <= 128; ++offsetZ) {
               BlockPos nextPos;
               for(BlockPos checkPos = entityPos.offset(offsetX, this.world.getHeightLimit() - 1 - entityPos.getY(), offsetZ); checkPos.getY() >= 0; checkPos = nextPos) {
                  nextPos = checkPos.down();
                  if(this.world.getBlockState(checkPos).getBlock() == Registry.itemTotem) {
                     // Walks down while the next block is also a portal, so the bottom of the
                     // run is taken.
                     for(; this.world.getBlockState(nextPos = checkPos.down()).getBlock() == Registry.itemTotem; checkPos = nextPos) {
                     }

                     // Distance is measured from the bottom portal block of each run to the
                     // entity's block. Ties keep the first portal found.
                     double distSq = checkPos.squaredDistanceTo(entityPos);
                     if(closestDistSq < 0.0D || distSq < closestDistSq) {
                        closestDistSq = distSq;
                        portalPos = checkPos;
                     }
                  }
               }
            }
         }
      }

      // A portal was found or cached. New finds are added to both the map and the key list so that
      // eviction can later remove them together.
      if(closestDistSq >= 0.0D) {
         if(addToCache) {
            this.portalCache.put(cacheKey, new PortalPosition(portalPos, this.world.getTotalWorldTime()));
            this.portalKeys.add(Long.valueOf(cacheKey));
         }

         double targetX = portalPos.getX() + 0.5D;
         double targetZ = portalPos.getZ() + 0.5D;
         PatternMatch portalShape = Registry.itemTotem.createPortalIfValid(this.world, portalPos);
         // When the direction to the right of the portal's forwards points negative, base moves up
         // by one so that offsets start from the far edge of the block.
         boolean negativeDirection = portalShape.getForwards().rotateY().getAxisDirection() == FacingAxis.NEGATIVE;
         double base = portalShape.getForwards().getAxis() == Axis.X?(double)portalShape.getPos().getZ():(double)portalShape.getPos().getX();
         // Maps the entity's relative vertical entry point onto the portal height. For example,
         // with the frame at y 64, height 3 and relative y 0.5, targetY is 65 - 1.5 = 63.5.
         double targetY = (portalShape.getPos().getY() + 1) - entity.getRelativePortalPosition().y * portalShape.getHeight();
         if(negativeDirection) {
            ++base;
         }

         if(portalShape.getForwards().getAxis() == Axis.X) {
            // Places the entity across the portal width in mirrored proportion. For example, with
            // base 10, relative x 0.25, width 2 and offset +1, the coordinate is 10 + 0.75 * 2 =
            // 11.5.
            targetZ = base + (1.0D - entity.getRelativePortalPosition().x) * portalShape.getWidth() * portalShape.getForwards().rotateY().getAxisDirection().getOffset();
         } else {
            targetX = base + (1.0D - entity.getRelativePortalPosition().x) * portalShape.getWidth() * portalShape.getForwards().rotateY().getAxisDirection().getOffset();
         }

         float zFromZ = 0.0F;
         float xFromX = 0.0F;
         float xFromZ = 0.0F;
         float zFromX = 0.0F;
         // Picks a rotation from the portal's facing versus the entity's teleport direction. Same facing gives
         // identity, opposite negates both, and a quarter turn swaps X and Z with one sign
         // flipped.
         if(portalShape.getForwards().getOpposite() == entity.getTeleportDirection()) {
            zFromZ = 1.0F;
            xFromX = 1.0F;
         } else if(portalShape.getForwards().getOpposite() == entity.getTeleportDirection().getOpposite()) {
            zFromZ = -1.0F;
            xFromX = -1.0F;
         } else if(portalShape.getForwards().getOpposite() == entity.getTeleportDirection().rotateYCCW()) {
            xFromZ = 1.0F;
            zFromX = -1.0F;
         } else {
            xFromZ = -1.0F;
            zFromX = 1.0F;
         }

         double oldMotionZ = entity.motionZ;
         double oldMotionX = entity.motionX;
         // Applies the chosen rotation to horizontal motion. For example, with xFromZ = 1 and
         // zFromX = -1, motion (x 0.2, z 0.1) becomes z = -0.2, x = 0.1.
         entity.motionZ = oldMotionZ * zFromZ + oldMotionX * zFromX;
         entity.motionX = oldMotionZ * xFromZ + oldMotionX * xFromX;
         // Turns the yaw by the facing difference in 90-degree steps. For example, yaw 30 with an
         // opposite-direction index of 2 and a portal index of 1 gives 30 - 180 + 90 = -60.
         entity.rotationYaw = yaw - (entity.getTeleportDirection().getOpposite().getHorizontalIndex() * 90) + (portalShape.getForwards().getHorizontalIndex() * 90);
         entity.setLocationAndAngles(targetX, targetY, targetZ, entity.rotationYaw, entity.rotationPitch);
         return true;
      } else {
         return false;
      }
   }

   public void cleanPortalCache(long worldTime) {
      // Runs only on ticks divisible by 100.
      if(worldTime % 100L == 0L) {
         Iterator iterator = this.portalKeys.iterator();
         // Entries last used before worldTime - 300 are evicted. For example, at tick 1000
         // anything last touched before tick 700 is removed.
         long expiryTime = worldTime - 300L;

         while(iterator.hasNext()) {
            Long key = (Long)iterator.next();
            PortalPosition position = (PortalPosition)this.portalCache.get(key);
            // Keys whose map entry is already gone are dropped too. Removing through the iterator
            // keeps the key list and the map in step.
            if(position == null || position.lastAccessTick < expiryTime) {
               iterator.remove();
               this.portalCache.remove(key);
            }
         }
      }

   }
}
