package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Tracks light given off by entities and spreads it to nearby block positions. The static cache
 * maps entity ids to trackers and is locked on itself for every access. tick runs at most every 50
 * ms: it adds trackers for loaded entities with a positive priority, drops and refreshes those
 * that fell to zero, then updates all trackers. getThreat reads tracker positions and radii to
 * give a level from 0 to 15 for a position, and the apply methods write such levels into the low
 * byte of a packed light value.
 */
public class SpawnLightCache {
   private static long lastTick = 0L;
   /**
    * Keyed by boxed entity id; whenever a tracker is removed from here, refreshTickets is called
    * on it with the world.
    */
   private static final Map<Integer, ChunkTicketTracker> cache = new HashMap();

   public static void flushAll(World2 world) {
      synchronized (cache) {
         Iterator it = cache.values().iterator();

         while (it.hasNext()) {
            ChunkTicketTracker tracker = (ChunkTicketTracker)it.next();
            // Removing through the iterator avoids changing the map while walking it.
            it.remove();
            tracker.refreshTickets(world);
         }
      }
   }

   public static void clear() {
      synchronized (cache) {
         cache.clear();
      }
   }

   public static void tick(World2 world) {
      long currentTime = System.currentTimeMillis();
      // Wall-clock throttle: calls made less than 50 ms after the last run do nothing, and
      // lastTick is read and written outside the lock.
      if (currentTime >= lastTick + 50L) {
         lastTick = currentTime;
         synchronized (cache) {
            updateTracked(world);
            if (!cache.isEmpty()) {
               for (ChunkTicketTracker tracker : cache.values()) {
                  tracker.update(world);
               }
            }
         }
      }
   }

   public static ItemStack getChunkState(
           DroppedItemEntity entity) {
      // Reads the stack stored in data watcher slot 10.
      return entity.getDataWatcher().getItemStack(10);
   }

   public static void remove(Entity entity, World2 world) {
      synchronized (cache) {
         ChunkTicketTracker tracker =
                 cache.remove(IntegerCache2.boxInt(entity.getEntityId()));
         if (tracker != null) {
            tracker.refreshTickets(world);
         }
      }
   }

   /**
    * A null stack gives 0. Block items use their block's light, the listed items map to fixed
    * levels or to half the beacon level, and anything else gives 0.
    */
   public static int getLightValue(ItemStack itemStack) {
      if (itemStack == null) {
         return 0;
      } else {
         Item item = itemStack.getItem();
         if (item instanceof BlockWrapper) {
            Block block = ((BlockWrapper) item).getBlock();
            if (block != null) {
               return block.getLightValue();
            }
         }

         return item == Items.lavaBucket
                 ? Registry.blockLava.getLightValue()
                 : (item != Items.WISP_DROP && item != Items.blazePowder
                 ? (item == Items.GLOWING_ITEM
                 ? 8
                 : (item == Items.PRISMARINE_CRYSTALS
                 ? 8
                 : (item == Items.SHIMMERING_ITEM
                 ? 8
                 : (item == Items.BANNER_GLOW_ITEM
                 ? Registry.blockBeacon.getLightValue() / 2
                 : 0))))
                 : 10);
      }
   }

   private static void updateTracked(World2 world) {
      World world1 = world.getWorld();
      if (world1 != null) {
         for (Entity entity : world1.getLoadedEntities()) {
            // A positive priority creates a tracker once per id; a zero priority removes any
            // existing tracker and refreshes it.
            if (getSpawnPriority(entity) > 0) {
               Integer key = IntegerCache2.boxInt(entity.getEntityId());
               ChunkTicketTracker tracker =
                       cache.get(key);
               if (tracker == null) {
                  tracker = new ChunkTicketTracker(entity);
                  cache.put(key, tracker);
               }
            } else {
               Integer key = IntegerCache2.boxInt(entity.getEntityId());
               ChunkTicketTracker tracker = cache.remove(key);
               if (tracker != null) {
                  tracker.refreshTickets(world);
               }
            }
         }
      }
   }

   public static int getSpawnPriority(Entity entity) {
      // The focused entity gives no light unless fancy rendering is on.
      if (entity == DisplayHelper.getGame().getCurrentFocus()
              && !DisplayHelper.isFancyRendering()) {
         return 0;
      } else if (entity instanceof PlayerEntity
              && ((PlayerEntity) entity).isSpectator()) {
         return 0;
      } else if (entity.isBurning()) {
         return 15;
      } else if (entity instanceof ItemEntity) {
         return 15;
      } else if (entity instanceof TntPrimed) {
         return 15;
      } else if (entity instanceof Wisp) {
         return ((Wisp) entity).isCharging() ? 15 : 10;
      } else if (entity instanceof Slime) {
         return ((Slime) entity).squishAmount > 0.6 ? 13 : 8;
      } else if (entity instanceof Brewer
              && ((Brewer) entity).getBrewScale(0.0F) > 0.001) {
         return 15;
      } else if (entity instanceof LivingEntity) {
         LivingEntity livingEntity = (LivingEntity) entity;
         // Takes the brighter of the held item and equipment slot 4.
         return Math.max(
                 getLightValue(livingEntity.getHeldItem()), getLightValue(livingEntity.getEquipmentInSlot(4)));
      } else {
         return entity instanceof DroppedItemEntity
                 ? getLightValue(getChunkState((DroppedItemEntity)entity))
                 : 0;
      }
   }

   /**
    * Scales light by 16 and replaces the low byte of base only when the result is brighter,
    * leaving the higher bytes untouched. Example: light 0.5 gives 8, so a base with low byte 5
    * comes back with low byte 8, while a low byte of 12 is kept.
    */
   public static int applyLight(double light, int base) {
      if (light > 0.0) {
         int lightValue = (int)(light * 16.0);
         // the low byte holds the light level; keep the brighter one
         if (lightValue > (base & 255)) {
            base = base & -256 | lightValue;
         }
      }

      return base;
   }

   public static int size() {
      synchronized (cache) {
         return cache.size();
      }
   }

   public static int applyEntityLight(Entity entity, int base) {
      // The priority is passed in as the light, so a priority of 15 becomes 240 before the
      // comparison.
      return applyLight(getSpawnPriority(entity), base);
   }

   public static int applyPositionLight(BlockPos pos, int base) {
      return applyLight(getThreat(pos), base);
   }

   public static double getThreat(BlockPos pos) {
      double threat = 0.0;
      synchronized (cache) {
         for (ChunkTicketTracker tracker : cache.values()) {
            int radius = tracker.getRadius();
            if (radius > 0) {
               double tx = tracker.getLastX();
               double ty = tracker.getLastY();
               double tz = tracker.getLastZ();
               double dx = pos.getX() - tx;
               double dy = pos.getY() - ty;
               double dz = pos.getZ() - tz;
               double distSq = dx * dx + dy * dy + dz * dz;
               // For loaded trackers, unless clear water is on, the radius drops by 2 (clamped to
               // 0..15) and the squared distance is doubled, shrinking the reach.
               if (tracker.isLoaded()) {
                  if (!DisplayHelper.isClearWater()) {
                     radius =
                             DisplayHelper.clampInt(radius - 2, 0, 15);
                     distSq *= 2.0;
                  }
               }

               double maxDist = 7.5;
               if (distSq <= maxDist * maxDist) {
                  // Falls off linearly to zero at 7.5 blocks. Example: radius 15 at distance 3
                  // gives (1 - 0.4) * 15 = 9, and the largest value over all trackers is kept.
                  double threatLevel =
                          (1.0 - Math.sqrt(distSq) / maxDist)
                                  * radius;
                  if (threatLevel > threat) {
                     threat = threatLevel;
                  }
               }
            }
         }
      }

      return DisplayHelper.clampDouble(threat, 0.0, 15.0);
   }
}
