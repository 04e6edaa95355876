/*
 * Holds the loaded entities, tile entities, players and listeners of one dimension, and answers
 * block, light, biome, weather and entity queries by turning block coordinates into chunk
 * coordinates (x >> 4, z >> 4) and asking chunks from chunkSource. Block writes go through
 * setBlockState, which may relight through checkLightFor's queue in lightQueue, tell every
 * EffectSink in worldListeners, and notify neighbours and comparators. updateEntities ticks
 * weather entities, unloads queued entities, moves and ticks loaded entities, then ticks tile
 * entities with isTickingEntities set. While that flag is set, tile entities placed or added go to
 * entitiesAddedDuringTick and are merged once the pass ends. Subclasses supply the chunk source,
 * the update radius and the hooks left empty here, such as scheduled ticks and sleeping checks.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public abstract class World implements WorldView {
   /**
    * Every chunk lookup goes through this source. The constructor does not assign it, so a
    * subclass must set it before any block, light or entity query runs.
    */
   protected ChunkGenerator chunkSource;
   /**
    * Entities moved and ticked by updateEntities. spawnEntity, addEntities and loadEntityChunks
    * add to it. updateEntities drops dead entities and those queued in entitiesToUnload, and
    * removePlayerEntityDangerously removes one at once.
    */
   public final List<Entity> loadedEntities;
   /**
    * Work queue for checkLightFor, 32768 ints, reused from index 0 on every call. Each entry packs
    * a biased offset from the origin and, in the darkening pass, a light level.
    */
   int[] lightQueue;
   /**
    * Chunk coordinates within the update radius of some player. tickActiveChunks clears and
    * rebuilds the set on each call; being a set, it keeps overlapping squares from several players
    * only once.
    */
   protected Set<ChunkPos> activeChunkCoords;
   /**
    * Tile entities handed to markTileEntityForRemoval. They are dropped from updatingEntities and
    * loadedTileEntities only after the tile entity pass of updateEntities, so that iteration is
    * not disturbed.
    */
   private final List<TileEntity> deferredRemovals;
   /**
    * Shared generator for weather timers, ambient sounds and relight picks. setRandomSeed reseeds
    * this same object, which changes every later draw from it.
    */
   public final Random random;
   /**
    * Returned by getCalendar. It is refreshed from the server clock only on ticks where the total
    * world time is a multiple of 600.
    */
   private final Calendar calendar;
   /**
    * When true, neighbour notification, comparator updates, weather changes and ambient sounds are
    * skipped, and setBlockState no longer refuses writes for the WOOD terrain type.
    */
   public final boolean isRemote;
   protected VillageManager villageManager;
   public final Profiler profiler;
   private final WorldBorder worldBorder;
   /**
    * Packed as 0xRRGGBB with 8 bits per channel. getCloudColor reads it as the starting cloud
    * colour, and 16777215 gives 255 in every channel, so each channel starts at 1.0.
    */
   private final long fogColor;
   /**
    * Filled by unloadEntities and emptied near the start of updateEntities, after the weather
    * entities have ticked.
    */
   protected final List<Entity> entitiesToUnload;
   protected boolean allowMonsters;
   protected final SaveFormat saveFormat;
   protected Scoreboard scoreboard;
   public final WorldProvider dimension;
   protected boolean isProcessingBlocks;
   protected float prevRainStrength;
   /**
    * The loaded tile entities that implement Tickable. This is the list updateEntities iterates
    * when it calls tick.
    */
   public final List<TileEntity> updatingEntities;
   protected float prevThunderStrength;
   /**
    * Stored state behind world time, total time, spawn point, difficulty, game rules and the
    * weather flags and timers.
    */
   protected SaveState worldInfo;
   /**
    * Every sound, particle, block mark and entity add or remove notice fans out to all of these
    * listeners in list order.
    */
   protected List<EffectSink> worldListeners;
   /**
    * While positive, getSkyColor blends the sky toward a bluish white flash.
    */
   private int lightningTicks;
   /**
    * State of the linear congruential sequence that tickChunk uses to pick a block. The
    * constructor seeds it from a separate Random.
    */
   protected int updateLCG;
   protected float rainStrength;
   /**
    * All tile entities known to the world, whether or not they tick. updatingEntities holds the
    * ticking subset.
    */
   public final List<TileEntity> loadedTileEntities;
   /**
    * Id-to-entity map that getEntityById reads.
    */
   protected final IntHashMap<Entity> entityById;
   /**
    * Tile entities placed or added while the tile entity pass runs. getTileEntity searches them,
    * and updateEntities adds them to the lists and their chunks once the pass is over.
    */
   private final List<TileEntity> entitiesAddedDuringTick;
   /**
    * Weather effect entities from addWeatherEffect. They are ticked first in updateEntities and
    * removed once dead.
    */
   public final List<Entity> tickables;
   protected boolean allowAnimals;
   protected MapStorage mapStorage;
   /**
    * Value from 0 to 11 set by updateSkylightSubtracted; getLightLevel subtracts it from chunk
    * light. Below 4 the world counts as daytime.
    */
   private int skylightSubtracted;
   /**
    * True only while immediateBlockTick runs a block's updateTick.
    */
   protected boolean inBlockTick;
   /**
    * When its isFullBright reports true, every light read here returns 15 and checkLightFor does
    * no work.
    */
   private final MainScreen mainScreen;
   /**
    * Defaults to 63. It is the starting height of getTopBlock and canSeeSkyFromTop, and plus one
    * it is the height reported outside the horizontal world bounds.
    */
   private int seaLevel = 63;
   /**
    * Set only during the tile entity pass of updateEntities. It decides whether tile entity
    * additions and removals are staged or applied at once.
    */
   private boolean isTickingEntities;
   protected float thunderStrength;
   /**
    * Counts down by one per tickActiveChunks call and stays at zero. tickChunk only tries an
    * ambient sound at zero and, after playing one, resets it to between 6000 and 17999.
    */
   private int ambientSoundTimer;
   /**
    * Players in this world, kept separately from loadedEntities. spawnEntity adds to it;
    * removeEntity and removePlayerEntityDangerously remove from it.
    */
   public final List<PlayerEntity> players;

   /**
    * A side counts as powered for any power level above zero, whether weak or strong, as
    * getSidePower decides.
    */
   public boolean isSidePowered(PackedVec3 pos, Direction side) {
      return this.getSidePower(pos, side) > 0;
   }

   public boolean canBlockFreezeWater(PackedVec3 pos) {
      return this.canBlockFreeze(pos, true);
   }

   /**
    * Goes through the private integer form, which checks every chunk column from the x and z
    * ranges and only checks that the Y range overlaps 0 to 255.
    */
   public boolean isAreaLoaded(PackedVec3 from, PackedVec3 to, boolean allowEmpty) {
      return this.isAreaLoaded(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ(), allowEmpty);
   }

   public void playEvent(int type, BlockPos pos, int data) {
      this.playEvent(null, type, pos, data);
   }

   public Scoreboard getScoreboard() {
      return this.scoreboard;
   }

   /**
    * Puts the saved spawn at block 8, 64, 8, whatever the terrain is there.
    */
   public void resetSpawnPoint() {
      this.setSpawnPoint(new PackedVec3(8, 64, 8));
   }

   /**
    * Rebuilds the active chunk set from each player's position, then counts down the ambient sound
    * timer and relights one random spot near one random player.
    */
   protected void tickActiveChunks() {
      this.activeChunkCoords.clear();
      this.profiler.beginSection(StringTable3.strings[~0x72d1 & 0x111f]);

      for(int i = 0; i < this.players.size(); ++i) {
         PlayerEntity player = this.players.get(i);
         // Flooring the division keeps negative positions in the right chunk: posX -0.5 gives
         // chunk -1, not 0.
         int chunkX = MathHelper.floor(player.posX / 16.0);
         int chunkZ = MathHelper.floor(player.posZ / 16.0);
         // A square of side 2r + 1 chunks is marked around each player; with radius 2 that is 25
         // chunk coordinates per player.
         int radius = this.getUpdateRadius();

         for(int dx = -radius; dx <= radius; ++dx) {
            for(int dz = -radius; dz <= radius; ++dz) {
               this.activeChunkCoords.add(new ChunkPos(dx + chunkX, dz + chunkZ));
            }
         }
      }

      this.profiler.endSection();
      // The timer stops at zero rather than going negative, so tickChunk sees exactly zero until
      // it resets the timer.
      if (this.ambientSoundTimer > 0) {
         --this.ambientSoundTimer;
      }

      this.profiler.beginSection(StringTable3.strings[0x554f & 0x10f]);
      // With no players the light check is skipped entirely. Otherwise one player is drawn per
      // call, not one per player.
      if (!this.players.isEmpty()) {
         int index = this.random.nextInt(this.players.size());
         PlayerEntity player = this.players.get(index);
         // nextInt(11) - 5 yields an offset from -5 to 5 on each axis, so the relit block lies in
         // an 11 by 11 by 11 cube around the player.
         int x = MathHelper.floor(player.posX) + this.random.nextInt(11) - 5;
         int y = MathHelper.floor(player.posY) + this.random.nextInt(11) - 5;
         int z = MathHelper.floor(player.posZ) + this.random.nextInt(11) - 5;
         this.checkLight(new PackedVec3(x, y, z));
      }

      this.profiler.endSection();
   }

   public BlockMaterial getWorldType() {
      return this.worldInfo.getTerrainType();
   }

   /**
    * Passing true makes updateEntityPosition require a loaded 32 block square around the entity
    * and run the entity's own update.
    */
   public void updateEntity(Entity entity) {
      this.updateEntityPosition(entity, true);
   }

   public PropertyMap2 getGameRules() {
      return this.worldInfo.getGameRules();
   }

   /**
    * All entities are added to the list before any listener hears of them, so a listener sees the
    * full list. They are not placed in any chunk here.
    */
   public void addEntities(Collection<Entity> entities) {
      this.loadedEntities.addAll(entities);

      for(Entity entity : entities) {
         this.notifyEntityAdded(entity);
      }
   }

   /**
    * Outside plus or minus 30,000,000 the answer is sea level plus one, 64 by default. An unloaded
    * chunk gives 0; otherwise the chunk's lowest height is returned.
    */
   public int getHeightValue(int x, int z) {
      if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000) {
         if (!this.isChunkLoaded(x >> 4, z >> 4, true)) {
            return 0;
         } else {
            return this.getChunkAt(x >> 4, z >> 4).getLowestHeight();
         }
      } else {
         return this.getSeaLevel() + 1;
      }
   }

   /**
    * This base version keeps no scheduled ticks and returns null, not an empty list, so callers
    * must test for null.
    */
   public List<ScheduledTick2> getChunkTicks(Chunk chunk, boolean remove) {
      return null;
   }

   public VillageManager getVillageCollection() {
      return this.villageManager;
   }

   /**
    * Full bright mode short-circuits to 15; otherwise the neighbour-aware form runs with
    * checkNeighbors set.
    */
   public int getLightLevel(BlockPos pos) {
      if (this.mainScreen.isFullBright()) {
         return 15;
      } else {
         return this.getLightLevel(pos, true);
      }
   }

   public Chunk getChunkAt(int chunkX, int chunkZ) {
      return this.chunkSource.getChunk(chunkX, chunkZ);
   }

   public BlockPos getPrecipitationHeightPos(BlockPos pos) {
      return this.getChunkFromBlockCoords(pos).getPrecipitationHeightPos(pos);
   }

   public boolean isLoaded(BlockPos pos) {
      return this.isChunkLoadedFor(pos, true);
   }

   /**
    * The block handles the event at once against the current state at pos; nothing is queued.
    */
   public void addBlockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
      block.eventReceived(this, pos, this.getBlockState(pos), eventId, eventParam);
   }

   /**
    * The box is widened by 2 blocks on X and Z before conversion to chunks, so nearby chunks whose
    * stored entities may overlap the box are searched too. Example: minX 15.5 gives floor(13.5 /
    * 16) = 0 and maxX 16.2 gives floor(18.2 / 16) = 1, so chunks 0 and 1 are searched. Unloaded
    * chunks are skipped without notice.
    */
   public List<Entity> getEntitiesWithin(Entity exclude, AxisBox box, Predicate<? super Entity> filter) {
      List<Entity> result = Lists.newArrayList();
      int minChunkX = MathHelper.floor((box.minX - 2.0) / 16.0);
      int maxChunkX = MathHelper.floor((box.maxX + 2.0) / 16.0);
      int minChunkZ = MathHelper.floor((box.minZ - 2.0) / 16.0);
      int maxChunkZ = MathHelper.floor((box.maxZ + 2.0) / 16.0);

      for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
         for(int chunkZ = minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
            if (this.isChunkLoaded(chunkX, chunkZ, true)) {
               this.getChunkAt(chunkX, chunkZ).getEntitiesWithinBoxExcluding(exclude, box, result, filter);
            }
         }
      }

      return result;
   }

   /**
    * At angle 0, cos is 1, so 1 - (2 + 0.2) = -1.2 clamps to 0 and inverts to 1, and with no
    * weather the result is 1 * 0.8 + 0.2 = 1.0. At angle 0.5 the raw value 2.8 clamps to 1,
    * inverts to 0, and gives the floor of 0.2. Full rain scales the middle value by 1 - 5/16 =
    * 11/16, and thunder scales it again.
    */
   public float getSunBrightness(float partialTicks) {
      float angle = this.getCelestialAngle(partialTicks);
      float brightness = 1.0F - (MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.2F);
      brightness = MathHelper.clamp(brightness, 0.0F, 1.0F);
      brightness = 1.0F - brightness;
      brightness = (float)(brightness * (1.0 - (this.getRainStrength(partialTicks) * 5.0F) / 16.0));
      brightness = (float)(brightness * (1.0 - (this.getThunderStrength(partialTicks) * 5.0F) / 16.0));
      return brightness * 0.8F + 0.2F;
   }

   /**
    * Returns null outside the world bounds. During the tile entity pass the staged list is
    * searched first, so a tile entity set this tick wins over the one still in the chunk. The
    * chunk is asked next, and then the staged list once more, which covers staged entries when no
    * pass is running. Entries marked removed are never returned.
    */
   public TileEntity getTileEntity(BlockPos pos) {
      if (!this.isInWorldBounds(pos)) {
         return null;
      } else {
         TileEntity found = null;
         if (this.isTickingEntities) {
            for(int i = 0; i < this.entitiesAddedDuringTick.size(); ++i) {
               TileEntity candidate = this.entitiesAddedDuringTick.get(i);
               if (!candidate.isRemoved() && candidate.getPos().equals(pos)) {
                  found = candidate;
                  break;
               }
            }
         }

         if (found == null) {
            found = this.getChunkFromBlockCoords(pos).getTileEntity(pos, TileEntityMode.IMMEDIATE);
         }

         if (found == null) {
            for(int i = 0; i < this.entitiesAddedDuringTick.size(); ++i) {
               TileEntity candidate = this.entitiesAddedDuringTick.get(i);
               if (!candidate.isRemoved() && candidate.getPos().equals(pos)) {
                  found = candidate;
                  break;
               }
            }
         }

         return found;
      }
   }

   public boolean containsMaterial(AxisBox box, Material material) {
      int minX = MathHelper.floor(box.minX);
      // floor(max + 1) used as an exclusive bound equals floor(max) inclusive. A box from 0.2 to
      // 0.8 covers cell 0 only, while one ending exactly at 1.0 also covers cell 1.
      int maxX = MathHelper.floor(box.maxX + 1.0);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY + 1.0);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ + 1.0);
      // One mutable position is reused for every cell to avoid an allocation per block;
      // getBlockState reads it before the next set.
      MutableVec3 pos = new MutableVec3();

      for(int x = minX; x < maxX; ++x) {
         for(int y = minY; y < maxY; ++y) {
            for(int z = minZ; z < maxZ; ++z) {
               BlockState2 state = this.getBlockState(pos.set(x, y, z));
               // Returns on the first cell whose block material is identical to the given one; an
               // empty box range checks nothing and returns false.
               if (state.getBlock().getMaterial() == material) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public int getSkylightSubtracted() {
      return this.skylightSubtracted;
   }

   public void tickWorld() {
      this.updateWeather();
   }

   public void setMapData(String name, NamedTask data) {
      this.mapStorage.setData(name, data);
   }

   /**
    * Inclusive bounds on both ends. It returns true on the first block whose material reports
    * isReplaceableByFluid.
    */
   public boolean isAnyLiquid(AxisBox box) {
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ);
      MutableVec3 pos = new MutableVec3();

      for(int x = minX; x <= maxX; ++x) {
         for(int y = minY; y <= maxY; ++y) {
            for(int z = minZ; z <= maxZ; ++z) {
               Block block = this.getBlockState(pos.set(x, y, z)).getBlock();
               if (block.getMaterial().isReplaceableByFluid()) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Reads the day time counter from worldInfo, which getCalendar tests against multiples of 600.
    */
   public long getTotalWorldTime() {
      return this.worldInfo.getDayTime();
   }

   public int getSeaLevel() {
      return this.seaLevel;
   }

   /**
    * Passing no entity means no mount or rider is excused, so any living entity that prevents
    * spawning blocks the box.
    */
   public boolean isUnobstructed(AxisBox box) {
      return this.checkNoEntityCollision(box, null);
   }

   /**
    * Fails when the biome temperature at pos is above 0.15, when Y is outside 0 to 255, or when
    * block light is 10 or more. Only blockNetherBrick or blockFlowingWater with AGE 0 can freeze.
    * Without the flag that is enough; with it, the block freezes only if at least one of its four
    * horizontal neighbours is not WATER_DECOR material, so a block fully ringed by water stays as
    * it is.
    */
   public boolean canBlockFreeze(BlockPos pos, boolean noWaterAdjacent) {
      Biome biome = this.getBiome(pos);
      float temperature = biome.getTemperature(pos);
      if (temperature > 0.15F) {
         return false;
      } else {
         if (pos.getY() >= 0 && pos.getY() < 256 && this.getSavedLightValue(LightType.BLOCK, pos) < 10) {
            BlockState2 state = this.getBlockState(pos);
            Block block = state.getBlock();
            if ((block == Registry.blockNetherBrick || block == Registry.blockFlowingWater) && state.getValue(CropBlock2.AGE).intValue() == 0) {
               if (!noWaterAdjacent) {
                  return true;
               }

               boolean surrounded = this.isWaterAt(pos.west()) && this.isWaterAt(pos.east()) && this.isWaterAt(pos.north()) && this.isWaterAt(pos.south());
               return !surrounded;
            }
         }

         return false;
      }
   }

   public boolean isHostileSpawnBlocked(boolean flag) {
      return false;
   }

   /**
    * Peaks at night: at angle 0.5, 1 - (-2 + 0.25) = 2.75 clamps to 1, giving 1 * 1 * 0.5 = 0.5.
    * At noon the value clamps to 0 and no stars show.
    */
   public float getStarBrightness(float partialTicks) {
      float angle = this.getCelestialAngle(partialTicks);
      float brightness = 1.0F - (MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.25F);
      brightness = MathHelper.clamp(brightness, 0.0F, 1.0F);
      return brightness * brightness * 0.5F;
   }

   /**
    * The interpolated thunder strength is multiplied by the interpolated rain strength, so thunder
    * with no rain reads 0. Example: previous 0.4, current 0.6, partialTicks 0.5 and rain 0.5 give
    * 0.5 * 0.5 = 0.25.
    */
   public float getThunderStrength(float partialTicks) {
      return (this.prevThunderStrength + (this.thunderStrength - this.prevThunderStrength) * partialTicks) * this.getRainStrength(partialTicks);
   }

   public void playSoundAtEntity(Entity entity, String sound, float volume, float pitch) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).playSound(sound, entity.posX, entity.posY, entity.posZ, volume, pitch);
      }
   }

   /**
    * A block can hold something on its top face if it blocks motion and is solid. Otherwise only
    * top-half stairs, top-half slabs, any BlockTrapDoor, or a SnowLayerBlock with LAYERS exactly 7
    * qualify.
    */
   public static boolean canBlockBeSupported(WorldView world, BlockPos pos) {
      BlockState2 state = world.getBlockStateAt(pos);
      Block block = state.getBlock();
      return block.getMaterial().blocksMotion() && block.isSolid()
         ? true
         : (
            block instanceof StairBlock
               ? state.getValue(StairBlock.HALF) == StairHalf.TOP
               : (
                  block instanceof SlabBlock2
                     ? state.getValue(SlabBlock2.HALF) == SlabHalf.TOP
                     : (block instanceof BlockTrapDoor || block instanceof SnowLayerBlock && state.getValue(SnowLayerBlock.LAYERS).intValue() == 7)
               )
         );
   }

   public boolean isAreaLoaded(BoundingBox box, boolean allowEmpty) {
      return this.isAreaLoaded(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, allowEmpty);
   }

   /**
    * Reads the raw stored light with no neighbour averaging. Y below 0 is clamped to 0, while
    * positions outside the bounds (including Y of 256 or more) or in unloaded chunks give the
    * type's default lightValue.
    */
   public int getSavedLightValue(LightType type, BlockPos pos) {
      if (pos.getY() < 0) {
         pos = new PackedVec3(pos.getX(), 0, pos.getZ());
      }

      if (!this.isInWorldBounds(pos)) {
         return type.lightValue;
      } else if (!this.isLoaded(pos)) {
         return type.lightValue;
      } else {
         return this.getChunkFromBlockCoords(pos).getLightFor(type, pos);
      }
   }

   /**
    * Each neighbour is asked for the power it sends back toward pos on that side, through
    * getSidePower; the loop returns as soon as any side reaches 15.
    */
   public int getStrongestIndirectPower(PackedVec3 pos) {
      int strongest = 0;

      for(Direction side : Direction.values()) {
         int power = this.getSidePower(pos.step(side), side);
         if (power >= 15) {
            return 15;
         }

         if (power > strongest) {
            strongest = power;
         }
      }

      return strongest;
   }

   /**
    * Matches on runtime class, so subclasses of type count. The filter is applied through a raw
    * Predicate, which is why the unchecked casts compile.
    */
   public <T extends Entity> List<T> getPlayers(Class<? extends T> type, Predicate<? super T> filter) {
      List<T> result = Lists.newArrayList();

      for(Entity player : this.players) {
         if (type.isAssignableFrom(player.getClass()) && ((Predicate)filter).apply(player)) {
            result.add((T)player);
         }
      }

      return result;
   }

   public Explosion createExplosion(Entity source, double x, double y, double z, float strength, boolean damagesTerrain) {
      return this.createExplosionFull(source, x, y, z, strength, false, damagesTerrain);
   }

   /**
    * Does nothing for unloaded or out-of-bounds positions; otherwise the whole chunk is flagged,
    * not just the block.
    */
   public void markBlockDirty(PackedVec3 pos) {
      if (this.isLoaded(pos)) {
         this.getChunkFromBlockCoords(pos).markDirty();
      }
   }

   public boolean canBlockFreezeNoWater(BlockPos pos) {
      return this.canBlockFreeze(pos, false);
   }

   /**
    * Builds the spawn from the saved coordinates. If the world border does not contain it, the
    * spawn becomes the top block at the border's center, so the result always lies inside the
    * current border.
    */
   public PackedVec3 getSpawnPoint() {
      PackedVec3 spawn = new PackedVec3(this.worldInfo.getSpawnX(), this.worldInfo.getSpawnY(), this.worldInfo.getSpawnZ());
      if (!this.getWorldBorder().contains(spawn)) {
         spawn = this.getTopPos(
            new PackedVec3(this.getWorldBorder().getCenterX(), 0.0, this.getWorldBorder().getCenterZ())
         );
      }

      return spawn;
   }

   /**
    * Packs sky light from bit 20 and block light from bit 4 up, after raising block light to at
    * least minBlockLight. Example: sky 15 and block 3 give 15 << 20 | 3 << 4 = 15728640 | 48 =
    * 15728688.
    */
   public int getLightValue(PackedVec3 pos, int minBlockLight) {
      int skyLight = this.getLightFor(LightType.SKY, pos);
      int blockLight = this.getLightFor(LightType.BLOCK, pos);
      if (blockLight < minBlockLight) {
         blockLight = minBlockLight;
      }

      return skyLight << 20 | blockLight << 4;
   }

   /**
    * Setting previous and current to the same value makes getRainStrength return it for any
    * partialTicks, with no fade from the old value.
    */
   public void setRainStrength(float strength) {
      this.prevRainStrength = strength;
      this.rainStrength = this.prevRainStrength;
   }

   /**
    * Climbs from sea level until the block above is air and returns the block at the last
    * position. Since getBlockState reports air at Y 256 and above, the walk ends by Y 255 at the
    * latest.
    */
   public Block getTopBlock(BlockPos pos) {
      PackedVec3 current;
      for(current = new PackedVec3(pos.getX(), this.getSeaLevel(), pos.getZ());
         !this.isAirBlock(current.up());
         current = current.up()
      ) {
      }

      return this.getBlockState(current).getBlock();
   }

   /**
    * Horizontal limits are plus or minus 30,000,000 with the upper bound exclusive, and Y must be
    * from 0 to 255.
    */
   private boolean isInWorldBounds(BlockPos pos) {
      return pos.getX() >= -30000000
         && pos.getZ() >= -30000000
         && pos.getX() < 30000000
         && pos.getZ() < 30000000
         && pos.getY() >= 0
         && pos.getY() < 256;
   }

   /**
    * Base version only rebuilds the active chunk set and runs the shared light and timer work;
    * subclasses may build on it.
    */
   protected void updateChunksAndSpawns() {
      this.tickActiveChunks();
   }

   public Calendar getCalendar() {
      // Refreshes only on ticks whose total time is a multiple of 600; between refreshes the last
      // value is returned, and before the first one the calendar holds the time it was created.
      if (this.getTotalWorldTime() % 600L == 0L) {
         this.calendar.setTimeInMillis(AbstractServer.currentTime());
      }

      return this.calendar;
   }

   /**
    * Returns false on the first entity that is alive, has preventEntitySpawning set and is neither
    * the given entity nor, when one is given, its mount or its rider.
    */
   public boolean checkNoEntityCollision(AxisBox box, Entity entity) {
      List<Entity> entities = this.getEntitiesInBox(null, box);

      for(int i = 0; i < entities.size(); ++i) {
         Entity other = entities.get(i);
         if (!other.isDead && other.preventEntitySpawning && other != entity && (entity == null || entity.ridingEntity != other && entity.riderEntity != other)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Computed at partialTicks 1, the end of the current tick; the field is only written when the
    * value changes.
    */
   public void updateSkylightSubtracted() {
      int subtracted = this.calculateSkylightSubtracted(1.0F);
      if (subtracted != this.skylightSubtracted) {
         this.skylightSubtracted = subtracted;
      }
   }

   public void setLightningTicks(int ticks) {
      this.lightningTicks = ticks;
   }

   /**
    * Null or removed tile entities are ignored. During the tile entity pass, the position is set,
    * any staged entry at the same position is marked removed and dropped, and the new one is
    * staged; the chunk is updated once updateEntities merges it. Outside the pass it goes into the
    * lists and the chunk at once.
    */
   public void setTileEntity(BlockPos pos, TileEntity tileEntity) {
      if (tileEntity != null && !tileEntity.isRemoved()) {
         if (this.isTickingEntities) {
            tileEntity.setPos(pos);
            Iterator<TileEntity> iterator = this.entitiesAddedDuringTick.iterator();

            while(iterator.hasNext()) {
               TileEntity existing = iterator.next();
               if (existing.getPos().equals(pos)) {
                  existing.markRemoved();
                  iterator.remove();
               }
            }

            this.entitiesAddedDuringTick.add(tileEntity);
         } else {
            this.addTileEntity(tileEntity);
            this.getChunkFromBlockCoords(pos).setTileEntity(pos, tileEntity);
         }
      }
   }

   /**
    * Among entities of the type in the box that pass the filter, returns the one closest to
    * origin, or null if none. Because the test is <=, a later candidate at equal distance replaces
    * an earlier one. origin must not be null, since its distance method is called.
    */
   public <T extends Entity> T getNearestEntity(Class<? extends T> type, AxisBox box, T origin) {
      List<T> candidates = this.getEntitiesWithinAABB(type, box);
      Entity nearest = null;
      double nearestDistance = Double.MAX_VALUE;

      for(int i = 0; i < candidates.size(); ++i) {
         Entity candidate = candidates.get(i);
         if (candidate != origin && Predicates2.unownedPredicate.apply(candidate)) {
            double distance = origin.getDistanceSqToEntity(candidate);
            if (distance <= nearestDistance) {
               nearest = candidate;
               nearestDistance = distance;
            }
         }
      }

      return (T)nearest;
   }

   /**
    * The lists are ArrayLists, so add returns true each time and one tile entity added twice is
    * listed twice; only Tickable ones go into updatingEntities.
    */
   public boolean addTileEntity(TileEntity tileEntity) {
      boolean added = this.loadedTileEntities.add(tileEntity);
      if (added && tileEntity instanceof Tickable) {
         this.updatingEntities.add(tileEntity);
      }

      return added;
   }

   public BiomeSource getBiomeSource() {
      return this.dimension.getBiomeSource();
   }

   /**
    * Counts as raining once the rain strength at the end of the tick passes 0.2, which the 0.01
    * per tick ramp in updateWeather reaches after about 21 ticks.
    */
   public boolean isRaining() {
      return (double)this.getRainStrength(1.0F) > 0.2;
   }

   /**
    * Scales the biome sky colour by a daylight factor, blends toward grey for rain and then
    * thunder, and finally toward a flash colour while lightningTicks is positive.
    */
   public Vec3 getSkyColor(Entity entity, float partialTicks) {
      float angle = this.getCelestialAngle(partialTicks);
      // At noon cos is 1 and 2.5 clamps to 1; at midnight -1.5 clamps to 0, so the sky goes black.
      float brightness = MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F;
      brightness = MathHelper.clamp(brightness, 0.0F, 1.0F);
      int x = MathHelper.floor(entity.posX);
      int y = MathHelper.floor(entity.posY);
      int z = MathHelper.floor(entity.posZ);
      PackedVec3 pos = new PackedVec3(x, y, z);
      Biome biome = this.getBiome(pos);
      float temperature = biome.getTemperature(pos);
      int color = biome.getSkyColorByTemp(temperature);
      // The biome colour is 0xRRGGBB; each channel is shifted out and divided by 255 to give 0.0
      // to 1.0.
      float red = (color >> 16 & 0xFF) / 255.0F;
      float green = (color >> 8 & 0xFF) / 255.0F;
      float blue = (color & 0xFF) / 255.0F;
      red *= brightness;
      green *= brightness;
      blue *= brightness;
      float rain = this.getRainStrength(partialTicks);
      if (rain > 0.0F) {
         // The grey target is the luminance, weighted 0.3, 0.59 and 0.11, dimmed to 60%. At full
         // rain keep is 0.25, so 75% of each channel is replaced by that grey.
         float gray = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.6F;
         float keep = 1.0F - rain * 0.75F;
         red = red * keep + gray * (1.0F - keep);
         green = green * keep + gray * (1.0F - keep);
         blue = blue * keep + gray * (1.0F - keep);
      }

      float thunder = this.getThunderStrength(partialTicks);
      if (thunder > 0.0F) {
         // Thunder blends toward a darker grey, 20% of luminance, by the same 0.75 factor, after
         // the rain blend.
         float gray = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.2F;
         float keep = 1.0F - thunder * 0.75F;
         red = red * keep + gray * (1.0F - keep);
         green = green * keep + gray * (1.0F - keep);
         blue = blue * keep + gray * (1.0F - keep);
      }

      if (this.lightningTicks > 0) {
         // The flash weight is lightningTicks minus partialTicks, capped at 1 and scaled by 0.45.
         // With 3 ticks left the weight is 0.45, moving red and green 45% toward 0.8 and blue
         // toward 1.0.
         float flash = this.lightningTicks - partialTicks;
         if (flash > 1.0F) {
            flash = 1.0F;
         }

         flash *= 0.45F;
         red = red * (1.0F - flash) + 0.8F * flash;
         green = green * (1.0F - flash) + 0.8F * flash;
         blue = blue * (1.0F - flash) + 1.0F * flash;
      }

      return new Vec3(red, green, blue);
   }

   /**
    * The explosion is computed and then applied in the same call; the returned object already
    * reflects the finished blast.
    */
   public Explosion createExplosionFull(Entity source, double x, double y, double z, float strength, boolean causesFire, boolean damagesTerrain) {
      Explosion explosion = new Explosion(this, source, x, y, z, strength, causesFire, damagesTerrain);
      explosion.calculateExplosion();
      explosion.doExplosion(true);
      return explosion;
   }

   /**
    * Builds all lists and maps empty and links the stored state, dimension and profiler;
    * chunkSource and the village, map and scoreboard storage beyond the new scoreboard are left
    * for subclasses.
    */
   protected World(
      SaveFormat saveFormat, SaveState worldInfo, WorldProvider dimension, Profiler profiler, boolean isRemote
   ) {
      this.loadedEntities = Lists.newArrayList();
      this.entitiesToUnload = Lists.newArrayList();
      this.loadedTileEntities = Lists.newArrayList();
      this.updatingEntities = Lists.newArrayList();
      this.entitiesAddedDuringTick = Lists.newArrayList();
      this.deferredRemovals = Lists.newArrayList();
      this.players = Lists.newArrayList();
      this.tickables = Lists.newArrayList();
      this.entityById = new IntHashMap<>();
      this.fogColor = 16777215L;
      // updateLCG is seeded from its own Random so the block-pick sequence does not draw from the
      // shared random field.
      this.updateLCG = new Random().nextInt();
      this.random = new Random();
      this.worldListeners = Lists.newArrayList();
      this.calendar = Calendar.getInstance();
      this.scoreboard = new Scoreboard();
      this.activeChunkCoords = Sets.newHashSet();
      // Each world starts its first ambient sound window at a random 0 to 11999 calls of
      // tickActiveChunks.
      this.ambientSoundTimer = this.random.nextInt(12000);
      this.allowMonsters = true;
      this.allowAnimals = true;
      this.lightQueue = new int[32768];
      this.saveFormat = saveFormat;
      this.profiler = profiler;
      this.worldInfo = worldInfo;
      this.dimension = dimension;
      this.isRemote = isRemote;
      // The border comes from the dimension once and is kept for the world's lifetime.
      this.worldBorder = dimension.createWorldBorder();
      // The MainScreen service must already be registered with GameLauncher before any World is
      // built, since the light methods read it.
      this.mainScreen = GameLauncher.getInstance().getService(MainScreen.class);
   }

   public boolean isHighHumidityAt(BlockPos pos) {
      return this.getBiome(pos).isHighHumidity();
   }

   /**
    * A normal cube passes on the strongest strong power reaching it from any side; any other block
    * reports its own weak power toward the given side.
    */
   public int getSidePower(PackedVec3 pos, Direction side) {
      BlockState2 state = this.getBlockState(pos);
      Block block = state.getBlock();
      return block.isNormalCube() ? this.getMaxStrongPower(pos) : block.getWeakPower(this, pos, state, side);
   }

   /**
    * Each listener is told the block needs redrawing after its light changed.
    */
   public void notifyLightSet(BlockPos pos) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).markBlockDirty(pos);
      }
   }

   /**
    * Server only. A failure in the neighbor's handler is rethrown as a ErrorWrapperException carrying
    * the block and source details.
    */
   public void notifyNeighbor(PackedVec3 pos, Block sourceBlock) {
      // Client worlds skip neighbour updates entirely; only the server runs the neighbour's
      // handler.
      if (!this.isRemote) {
         BlockState2 state = this.getBlockState(pos);

         try {
            state.getBlock().neighborChanged(this, pos, state, sourceBlock);
         } catch (Throwable cause) {
            CrashReport report = CrashReport.wrap(cause, StringTable3.strings[0x1ff & ~0x6f00]);
            CrashReportCategory category = report.addCategory(StringTable3.strings[0x2160 & ~0x74e8]);
            category.addSection(StringTable3.strings[0x133 & 0x3781], new TileEntityDetail(this, sourceBlock));
            CrashReportCategory.addObjectSection(category, pos, state);
            throw new ErrorWrapperException(report);
         }
      }
   }

   /**
    * For unloaded positions both the inhabited time and the moon phase factor stay 0, so only
    * difficulty and world time contribute.
    */
   public MoonPhaseFactor getDifficultyForLocation(BlockPos pos) {
      long inhabitedTime = 0L;
      float moonPhaseFactor = 0.0F;
      if (this.isLoaded(pos)) {
         moonPhaseFactor = this.getCurrentMoonPhaseFactor();
         inhabitedTime = this.getChunkFromBlockCoords(pos).getInhabitedTime();
      }

      return new MoonPhaseFactor(this.getDifficulty(), this.getWorldTime(), inhabitedTime, moonPhaseFactor);
   }

   /**
    * For each cell of the given material, the fluid surface is y + 1 minus level / 8 when level is
    * below 8, else the full top y + 1. Example: level 2 at y 64 puts the surface at 64.75, so a
    * box with minY 64.8 is not in it, while one with minY 64.7 is.
    */
   public boolean isBoxInMaterial(AxisBox box, Material material) {
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX + 1.0);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY + 1.0);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ + 1.0);
      MutableVec3 pos = new MutableVec3();

      for(int x = minX; x < maxX; ++x) {
         for(int y = minY; y < maxY; ++y) {
            for(int z = minZ; z < maxZ; ++z) {
               BlockState2 state = this.getBlockState(pos.set(x, y, z));
               if (state.getBlock().getMaterial() == material) {
                  int level = state.getValue(CropBlock2.AGE).intValue();
                  double surface = y + 1;
                  if (level < 8) {
                     surface = y + 1 - level / 8.0;
                  }

                  if (surface >= box.minY) {
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }

   /**
    * Too warm is always false. Without checkLight the answer is true for any cold position. With
    * it, Y must be 0 to 255, block light under 10, the block air, and blockBubbleColumn must
    * accept placement there.
    */
   public boolean canSnowAt(BlockPos pos, boolean checkLight) {
      if (this.getBiome(pos).getTemperature(pos) > 0.15F) {
         return false;
      } else if (!checkLight) {
         return true;
      } else {
         if (pos.getY() >= 0 && pos.getY() < 256 && this.getSavedLightValue(LightType.BLOCK, pos) < 10) {
            return this.getBlockState(pos).getBlock().getMaterial() == Material.AIR && Registry.blockBubbleColumn.canPlaceBlockAt(this, pos);
         }

         return false;
      }
   }

   /**
    * Loaded positions ask the chunk, with any failure wrapped in a crash report that carries the
    * position. Unloaded ones ask the biome source directly, with Biome.DEFAULT as its fallback.
    */
   public Biome getBiome(BlockPos pos) {
      if (this.isLoaded(pos)) {
         Chunk chunk = this.getChunkFromBlockCoords(pos);

         try {
            return chunk.getBiomeAt(pos, this.dimension.getBiomeSource());
         } catch (Throwable cause) {
            CrashReport report = CrashReport.wrap(cause, StringTable3.strings[~0x7e03 & 0x38fc]);
            report.addCategory(StringTable3.strings[0xafd & 0x4fd]).addSection(DialogMessages.strings[0x53f4 & 0xbf4], new BlockPosDetail(this, pos));
            throw new ErrorWrapperException(report);
         }
      } else {
         return this.dimension.getBiomeSource().getBiome(pos, Biome.DEFAULT);
      }
   }

   /**
    * Inclusive bounds on both ends; returns true on the first block whose material is not AIR.
    */
   public boolean containsNonAir(AxisBox box) {
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ);
      MutableVec3 pos = new MutableVec3();

      for(int x = minX; x <= maxX; ++x) {
         for(int y = minY; y <= maxY; ++y) {
            for(int z = minZ; z <= maxZ; ++z) {
               if (this.getBlockState(pos.set(x, y, z)).getBlock().getMaterial() != Material.AIR) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Bounds are checked first, so out-of-range positions never reach the chunk source.
    */
   public boolean isChunkLoadedFor(BlockPos pos, boolean allowEmpty) {
      return this.isInWorldBounds(pos) && this.isChunkLoaded(pos.getX() >> 4, pos.getZ() >> 4, allowEmpty);
   }

   public ChunkGenerator getChunkSource() {
      return this.chunkSource;
   }

   /**
    * Shorthand that accepts empty chunks as loaded.
    */
   public boolean isAreaLoaded(PackedVec3 from, PackedVec3 to) {
      return this.isAreaLoaded(from, to, true);
   }

   public int getLightningTicks() {
      return this.lightningTicks;
   }

   /**
    * Samples a grid of points over the box and casts a ray from each to source; the result is the
    * fraction of rays that hit no block. Each axis steps by 1 / (size * 2 + 1), so a 0.6 wide box
    * steps by about 0.4545 and samples 3 points, and a 1.8 tall one steps by about 0.217 and
    * samples 5, giving 45 rays for a 0.6 by 1.8 by 0.6 box.
    */
   public float getExposure(Vec3 source, AxisBox box) {
      double stepX = 1.0 / ((box.maxX - box.minX) * 2.0 + 1.0);
      double stepY = 1.0 / ((box.maxY - box.minY) * 2.0 + 1.0);
      double stepZ = 1.0 / ((box.maxZ - box.minZ) * 2.0 + 1.0);
      // Shifts the X and Z samples to centre the grid: for the 0.6 wide box, (1 - floor(2.2) *
      // 0.4545) / 2 is about 0.045.
      double offsetX = (1.0 - Math.floor(1.0 / stepX) * stepX) / 2.0;
      double offsetZ = (1.0 - Math.floor(1.0 / stepZ) * stepZ) / 2.0;
      // A step is negative only when a box side is smaller than -0.5, which yields 0 exposure
      // without tracing.
      if (stepX >= 0.0 && stepY >= 0.0 && stepZ >= 0.0) {
         int unobstructed = 0;
         int total = 0;

         for(float fractionX = 0.0F; fractionX <= 1.0F; fractionX = (float)(fractionX + stepX)) {
            for(float fractionY = 0.0F; fractionY <= 1.0F; fractionY = (float)(fractionY + stepY)) {
               for(float fractionZ = 0.0F; fractionZ <= 1.0F; fractionZ = (float)(fractionZ + stepZ)) {
                  double x = box.minX + (box.maxX - box.minX) * fractionX;
                  double y = box.minY + (box.maxY - box.minY) * fractionY;
                  double z = box.minZ + (box.maxZ - box.minZ) * fractionZ;
                  if (this.rayTrace(new Vec3(x + offsetX, y, z + offsetZ), source) == null) {
                     ++unobstructed;
                  }

                  ++total;
               }
            }
         }

         return (float)unobstructed / total;
      } else {
         return 0.0F;
      }
   }

   public void addWorldListener(EffectSink listener) {
      this.worldListeners.add(listener);
   }

   /**
    * Gathers block collision boxes in the cells the box touches, then, for most entities, boxes of
    * nearby entities. Columns are skipped when the chunk at Y 64 is unloaded.
    */
   public List<AxisBox> getCollidingBoundingBoxes(Entity entity, AxisBox box) {
      List<AxisBox> boxes = Lists.newArrayList();
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX + 1.0);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY + 1.0);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ + 1.0);
      WorldBorder border = this.getWorldBorder();
      boolean outside = entity.isOutsideBorder();
      // Compares the border flag the entity carries with where isInsideBorder places it; the loop
      // below brings the flag into line with that check.
      boolean inside = this.isInsideBorder(border, entity);
      // While the entity is inside the border, every cell outside the border is treated as the
      // default state of Registry.blockChest instead of the real block.
      BlockState2 borderState = Registry.blockChest.getDefaultState();
      MutableVec3 pos = new MutableVec3();

      for(int x = minX; x < maxX; ++x) {
         for(int z = minZ; z < maxZ; ++z) {
            if (this.isLoaded(pos.set(x, 64, z))) {
               // Starts one cell below the box so that a block whose collision shape reaches up
               // out of its own cell can still add a box.
               for(int y = minY - 1; y < maxY; ++y) {
                  pos.set(x, y, z);
                  if (outside && inside) {
                     entity.setOutsideBorder(false);
                  } else if (!outside && !inside) {
                     entity.setOutsideBorder(true);
                  }

                  BlockState2 state = borderState;
                  if (border.contains(pos) || !inside) {
                     state = this.getBlockState(pos);
                  }

                  state.getBlock().addCollisionBoxes(this, pos, state, box, boxes, entity);
               }
            }
         }
      }

      double margin = 0.25;
      // Dropped items, experience orbs, arrows and thrown projectiles get block boxes only.
      if (!(entity instanceof DroppedItemEntity) && !(entity instanceof ExperienceOrb) && !(entity instanceof ArrowEntity) && !(entity instanceof AbstractArrow)) {
         // Other entities are searched in the box grown by 0.25 on every axis, but only boxes that
         // intersect the original box are kept.
         List<Entity> nearby = this.getEntitiesInBox(entity, box.expand(margin, margin, margin));

         for(int i = 0; i < nearby.size(); ++i) {
            // The entity's own mount and rider are skipped so they do not block its movement.
            if (entity.riderEntity != nearby.get(i) && entity.ridingEntity != nearby.get(i)) {
               AxisBox otherBox = nearby.get(i).getCollisionBoundingBox();
               if (otherBox != null && otherBox.intersectsWith(box)) {
                  boxes.add(otherBox);
               }

               // Besides the other entity's own box, the moving entity may define a box it
               // collides with against that entity; both kinds are kept if they intersect.
               AxisBox againstBox = entity.getCollisionBox(nearby.get(i));
               if (againstBox != null && againstBox.intersectsWith(box)) {
                  boxes.add(againstBox);
               }
            }
         }

         return boxes;
      } else {
         return boxes;
      }
   }

   /**
    * Players are always accepted. Other entities need a loaded chunk unless forceSpawn is set,
    * else false is returned and nothing is changed.
    */
   public boolean spawnEntity(Entity entity) {
      int chunkX = MathHelper.floor(entity.posX / 16.0);
      int chunkZ = MathHelper.floor(entity.posZ / 16.0);
      boolean forced = entity.forceSpawn;
      if (entity instanceof PlayerEntity) {
         forced = true;
      }

      if (!forced && !this.isChunkLoaded(chunkX, chunkZ, true)) {
         return false;
      } else {
         if (entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity)entity;
            this.players.add(player);
            // The sleeping check runs after the player is listed, so it counts the newcomer.
            this.updateAllPlayersSleepingFlag();
         }

         // getChunkAt fetches the chunk even for forced spawns into chunks not reported loaded;
         // the entity is added to that chunk before the world list and the listeners.
         this.getChunkAt(chunkX, chunkZ).addEntity(entity);
         this.loadedEntities.add(entity);
         this.notifyEntityAdded(entity);
         return true;
      }
   }

   /**
    * Spawns the entity; the server and client worlds override it with what each side adds.
    */
   public boolean addEntityToWorld(Entity entity) {
      return this.spawnEntity(entity);
   }

   /**
    * Finishes setting up a newly built world; subclasses load their stored data here.
    */
   public World initWorld() {
      return this;
   }

   /**
    * With skylightSubtracted below 4 it is day; full rain at noon gives 3 (day) and full rain with
    * full thunder gives 5 (night), as traced in calculateSkylightSubtracted.
    */
   public boolean isDaytime() {
      return this.skylightSubtracted < 4;
   }

   /**
    * Flags 3 combine bit 1, neighbour and comparator updates on the server, with bit 2, telling
    * listeners the block changed.
    */
   public boolean setBlockState(BlockPos pos, BlockState2 state) {
      return this.setBlockState(pos, state, 3);
   }

   public List<Entity> getEntitiesInBox(Entity exclude, AxisBox box) {
      return this.getEntitiesWithin(exclude, box, Predicates2.unownedPredicate);
   }

   public boolean isProcessingBlocks() {
      return this.isProcessingBlocks;
   }

   public boolean isAreaLoaded(BoundingBox box) {
      return this.isAreaLoaded(box, true);
   }

   public void setSkylightSubtracted(int subtracted) {
      this.skylightSubtracted = subtracted;
   }

   public void broadcastSound(int soundId, BlockPos pos, int data) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).broadcastEvent(soundId, pos, data);
      }
   }

   public boolean isAreaLoaded(BlockPos center, int radius) {
      return this.isAreaLoaded(center, radius, true);
   }

   /**
    * Like getCollidingBoundingBoxes with no entity: no border handling and no entity boxes. Cells
    * beyond plus or minus 30,000,000 use the default state of blockBedrock, so the edge acts as a
    * solid wall.
    */
   public List<AxisBox> getCollisionBoxes(AxisBox box) {
      List<AxisBox> boxes = Lists.newArrayList();
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX + 1.0);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY + 1.0);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ + 1.0);
      MutableVec3 pos = new MutableVec3();

      for(int x = minX; x < maxX; ++x) {
         for(int z = minZ; z < maxZ; ++z) {
            if (this.isLoaded(pos.set(x, 64, z))) {
               for(int y = minY - 1; y < maxY; ++y) {
                  pos.set(x, y, z);
                  BlockState2 state;
                  if (x >= -30000000 && x < 30000000 && z >= -30000000 && z < 30000000) {
                     state = this.getBlockState(pos);
                  } else {
                     state = Registry.blockBedrock.getDefaultState();
                  }

                  state.getBlock().addCollisionBoxes(this, pos, state, box, boxes, null);
               }
            }
         }
      }

      return boxes;
   }

   public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisBox box) {
      return this.getEntitiesWithinAABB(type, box, Predicates2.unownedPredicate);
   }

   public void scheduleTick(BlockPos pos, Block block, int delay, int priority) {
   }

   /**
    * Returns false at once unless every chunk the box covers is loaded. Otherwise true on the
    * first itemStick, blockFlowingLava or blockLava block in the range.
    */
   public boolean isBurningWithin(AxisBox box) {
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX + 1.0);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY + 1.0);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ + 1.0);
      if (this.isAreaLoaded(minX, minY, minZ, maxX, maxY, maxZ, true)) {
         MutableVec3 pos = new MutableVec3();

         for(int x = minX; x < maxX; ++x) {
            for(int y = minY; y < maxY; ++y) {
               for(int z = minZ; z < maxZ; ++z) {
                  Block block = this.getBlockState(pos.set(x, y, z)).getBlock();
                  if (block == Registry.itemStick || block == Registry.blockFlowingLava || block == Registry.blockLava) {
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }

   private boolean isWaterAt(BlockPos pos) {
      return this.getBlockState(pos).getBlock().getMaterial() == Material.WATER_DECOR;
   }

   /**
    * Out-of-bounds positions, including any Y outside 0 to 255, read as the default air state
    * without touching a chunk.
    */
   public BlockState2 getBlockState(BlockPos pos) {
      if (!this.isInWorldBounds(pos)) {
         return Registry.blockAir.getDefaultState();
      } else {
         return this.getChunkFromBlockCoords(pos).getBlockState(pos);
      }
   }

   public World getWorld() {
      return this;
   }

   public MapStorage getMapStorage() {
      return this.mapStorage;
   }

   /**
    * Outside the horizontal bounds the answer is 15. Blocks that use neighbour light take the
    * brightest of the five positions above and to the four sides, not below, each read without
    * neighbour checks. Otherwise Y below 0 gives 0, Y of 256 or more is clamped to 255, and the
    * chunk returns its light less skylightSubtracted.
    */
   public int getLightLevel(BlockPos pos, boolean checkNeighbors) {
      if (pos.getX() >= -30000000 && pos.getZ() >= -30000000 && pos.getX() < 30000000 && pos.getZ() < 30000000) {
         if (checkNeighbors && this.getBlockState(pos).getBlock().usesNeighborLight()) {
            int light = this.getLightLevel(pos.up(), false);
            int eastLight = this.getLightLevel(pos.east(), false);
            int westLight = this.getLightLevel(pos.west(), false);
            int southLight = this.getLightLevel(pos.south(), false);
            int northLight = this.getLightLevel(pos.north(), false);
            if (eastLight > light) {
               light = eastLight;
            }

            if (westLight > light) {
               light = westLight;
            }

            if (southLight > light) {
               light = southLight;
            }

            if (northLight > light) {
               light = northLight;
            }

            return light;
         } else if (pos.getY() < 0) {
            return 0;
         } else {
            if (pos.getY() >= 256) {
               pos = new PackedVec3(pos.getX(), 255, pos.getZ());
            }

            return this.getChunkFromBlockCoords(pos).getLightSubtracted(pos, this.skylightSubtracted);
         }
      } else {
         return 15;
      }
   }

   /**
    * Only marks the stored state as initialized; the settings argument is not read here.
    */
   public void saveAndTick(ItemProperties settings) {
      this.worldInfo.setInitialized(true);
   }

   public BlockPos findNearestStructure(String structureName, PackedVec3 pos) {
      return this.getChunkSource().findStructure(this, structureName, pos);
   }

   /**
    * Steps block by block along the segment from start to end, at most 201 block steps, asking
    * each block that passes the filters for a hit. NaN in either endpoint gives null at once.
    */
   public Projectile rayTraceBlocks(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreBlocksWithoutCollision, boolean returnLastUncollidable) {
      if (!Double.isNaN(start.x) && !Double.isNaN(start.y) && !Double.isNaN(start.z)) {
         if (!Double.isNaN(end.x) && !Double.isNaN(end.y) && !Double.isNaN(end.z)) {
            int endX = MathHelper.floor(end.x);
            int endY = MathHelper.floor(end.y);
            int endZ = MathHelper.floor(end.z);
            int blockX = MathHelper.floor(start.x);
            int blockY = MathHelper.floor(start.y);
            int blockZ = MathHelper.floor(start.z);
            PackedVec3 startPos = new PackedVec3(blockX, blockY, blockZ);
            BlockState2 startState = this.getBlockState(startPos);
            Block startBlock = startState.getBlock();
            // The starting block is tested before any stepping, so a ray that begins inside a
            // solid block can hit it.
            if ((!ignoreBlocksWithoutCollision || startBlock.getCollisionBox(this, startPos, startState) != null) && startBlock.isSolidSide(startState, stopOnLiquid)) {
               Projectile startHit = startBlock.rayTrace(this, startPos, start, end);
               if (startHit != null) {
                  return startHit;
               }
            }

            Projectile lastMiss = null;
            int stepsLeft = 200;

            // The post-decrement runs the body for stepsLeft values 200 down to 0, 201 steps; past
            // that the trace ends as a miss.
            while(stepsLeft-- >= 0) {
               if (Double.isNaN(start.x) || Double.isNaN(start.y) || Double.isNaN(start.z)) {
                  return null;
               }

               // Reaching the end block without a hit ends the trace; lastMiss is only returned
               // when the caller asked for it.
               if (blockX == endX && blockY == endY && blockZ == endZ) {
                  return returnLastUncollidable ? lastMiss : null;
               }

               boolean movesX = true;
               boolean movesY = true;
               boolean movesZ = true;
               // 999 marks an axis the ray no longer crosses; its fraction also stays 999, so it
               // is never the smallest.
               double boundaryX = 999.0;
               double boundaryY = 999.0;
               double boundaryZ = 999.0;
               if (endX > blockX) {
                  boundaryX = blockX + 1.0;
               } else if (endX < blockX) {
                  boundaryX = blockX + 0.0;
               } else {
                  movesX = false;
               }

               if (endY > blockY) {
                  boundaryY = blockY + 1.0;
               } else if (endY < blockY) {
                  boundaryY = blockY + 0.0;
               } else {
                  movesY = false;
               }

               if (endZ > blockZ) {
                  boundaryZ = blockZ + 1.0;
               } else if (endZ < blockZ) {
                  boundaryZ = blockZ + 0.0;
               } else {
                  movesZ = false;
               }

               double fractionX = 999.0;
               double fractionY = 999.0;
               double fractionZ = 999.0;
               double deltaX = end.x - start.x;
               double deltaY = end.y - start.y;
               double deltaZ = end.z - start.z;
               // Each fraction is the share of the remaining segment needed to reach the next
               // boundary on that axis; the smallest one is crossed first.
               if (movesX) {
                  fractionX = (boundaryX - start.x) / deltaX;
               }

               if (movesY) {
                  fractionY = (boundaryY - start.y) / deltaY;
               }

               if (movesZ) {
                  fractionZ = (boundaryZ - start.z) / deltaZ;
               }

               // -0.0 == 0.0 is true in Java, so every zero fraction becomes -1.0E-4; that axis
               // then wins the comparison and the ray leaves a block it starts exactly on the edge
               // of.
               if (fractionX == -0.0) {
                  fractionX = -1.0E-4;
               }

               if (fractionY == -0.0) {
                  fractionY = -1.0E-4;
               }

               if (fractionZ == -0.0) {
                  fractionZ = -1.0E-4;
               }

               Direction side;
               if (fractionX < fractionY && fractionX < fractionZ) {
                  // Crossing toward +X enters the next block through its west face, and toward -X
                  // through its east face; the Y and Z branches follow the same rule.
                  side = endX > blockX ? Direction.WEST : Direction.EAST;
                  start = new Vec3(boundaryX, start.y + deltaY * fractionX, start.z + deltaZ * fractionX);
               } else if (fractionY < fractionZ) {
                  side = endY > blockY ? Direction.DOWN : Direction.UP;
                  start = new Vec3(start.x + deltaX * fractionY, boundaryY, start.z + deltaZ * fractionY);
               } else {
                  side = endZ > blockZ ? Direction.NORTH : Direction.SOUTH;
                  start = new Vec3(start.x + deltaX * fractionZ, start.y + deltaY * fractionZ, boundaryZ);
               }

               // When moving toward negative coordinates the boundary lies on the lower face of
               // the block being left, so the new block is one less. Example: leaving block 5
               // toward -X puts start at x 5.0, floor 5, minus 1 gives block 4.
               blockX = MathHelper.floor(start.x) - (side == Direction.EAST ? 1 : 0);
               blockY = MathHelper.floor(start.y) - (side == Direction.UP ? 1 : 0);
               blockZ = MathHelper.floor(start.z) - (side == Direction.SOUTH ? 1 : 0);
               PackedVec3 current = new PackedVec3(blockX, blockY, blockZ);
               BlockState2 currentState = this.getBlockState(current);
               Block currentBlock = currentState.getBlock();
               if (!ignoreBlocksWithoutCollision || currentBlock.getCollisionBox(this, current, currentState) != null) {
                  if (currentBlock.isSolidSide(currentState, stopOnLiquid)) {
                     Projectile hit = currentBlock.rayTrace(this, current, start, end);
                     if (hit != null) {
                        return hit;
                     }
                  } else {
                     // Blocks that pass the collision filter but do not count as solid for this
                     // trace are remembered as the last miss, with the face the ray entered.
                     lastMiss = new Projectile(PhaseKind.MISS, start, side, current);
                  }
               }
            }

            return returnLastUncollidable ? lastMiss : null;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Writes a state and follows up as the flags say: bit 1 notifies neighbours and comparators on
    * the server, bit 2 tells listeners, and bit 4 suppresses that listener update on the client.
    * Out-of-bounds positions, and server worlds with the WOOD terrain type, refuse the write and
    * return false.
    */
   public boolean setBlockState(BlockPos pos, BlockState2 state, int flags) {
      if (!this.isInWorldBounds(pos)) {
         return false;
      } else if (!this.isRemote && this.worldInfo.getTerrainType() == BlockMaterial.WOOD) {
         return false;
      } else {
         Chunk chunk = this.getChunkFromBlockCoords(pos);
         Block newBlock = state.getBlock();
         BlockState2 oldState = chunk.setBlockState(pos, state);
         // A null old state from the chunk means no change was recorded, so no relighting or
         // notification follows and false is returned.
         if (oldState == null) {
            return false;
         } else {
            Block oldBlock = oldState.getBlock();
            // Relighting runs only when opacity or emitted light differ between old and new block;
            // swapping two blocks with equal values skips it.
            if (newBlock.getLightOpacity() != oldBlock.getLightOpacity() || newBlock.getLightValue() != oldBlock.getLightValue()) {
               this.profiler.beginSection(StringTable3.strings[0xff & ~0x3301]);
               this.checkLight(pos);
               this.profiler.endSection();
            }

            // Example: flags 2 on a client marks the block, flags 6 on a client does not, and on
            // the server bit 4 has no effect. The chunk must also report itself fully ready.
            if ((flags & 2) != 0 && (!this.isRemote || (flags & 4) == 0) && chunk.isFullyReady()) {
               this.markBlockForUpdate(pos);
            }

            // The old block is passed as the changed block, so neighbours learn what was there
            // before.
            if (!this.isRemote && (flags & 1) != 0) {
               this.notifyNeighborsOfChange(pos, oldState.getBlock());
               if (newBlock.hasComparatorOutput()) {
                  this.updateComparatorOutputLevel(pos, newBlock);
               }
            }

            return true;
         }
      }
   }

   /**
    * Recomputes light of one type around pos within a Manhattan distance of 17, first removing
    * light that can no longer exist when the block got darker, then spreading light outward. Full
    * bright mode returns true without work; if the chunks within 17 blocks are not all loaded and
    * non-empty, it returns false and changes nothing.
    */
   public boolean checkLightFor(LightType type, BlockPos pos) {
      if (this.mainScreen.isFullBright()) {
         return true;
      } else if (!this.isAreaLoaded(pos, 17, false)) {
         return false;
      } else {
         int readIndex = 0;
         int writeIndex = 0;
         this.profiler.beginSection(StringTable3.strings[0x1912 & ~0x5e6d]);
         int savedLight = this.getSavedLightValue(type, pos);
         int computedLight = this.computeLightValue(pos, type);
         int originX = pos.getX();
         int originY = pos.getY();
         int originZ = pos.getZ();
         // Queue entries hold the offset from the origin (6 bits per axis, biased by 32) and a light level from bit 18 up.
         if (computedLight > savedLight) {
            // 133152 is 32 | 32 << 6 | 32 << 12, offset zero on every axis with level 0: the
            // origin itself, queued for the spreading pass only.
            this.lightQueue[writeIndex++] = 133152;
         } else if (computedLight < savedLight) {
            // Starts the darkening pass at the origin with its old stored level in the level bits,
            // so cells lit only through the origin can be found.
            this.lightQueue[writeIndex++] = 0x20820 | savedLight << 18;

            while(readIndex < writeIndex) {
               int entry = this.lightQueue[readIndex++];
               int x = (entry & 0x3f) - 32 + originX;
               int y = (entry >> 6 & 0x3f) - 32 + originY;
               int z = (entry >> 12 & 0x3f) - 32 + originZ;
               int level = entry >> 18 & 0xf;
               PackedVec3 current = new PackedVec3(x, y, z);
               // A cell is cleared only if its stored light still equals the level expected along
               // the path; cells fed by another source keep their light and stop the walk.
               if (this.getSavedLightValue(type, current) == level) {
                  this.setLightFor(type, current, 0);
                  if (level > 0 && MathHelper.abs(x - originX) + MathHelper.abs(y - originY) + MathHelper.abs(z - originZ) < 17) {
                     MutableVec3 neighbor = new MutableVec3();

                     for(Direction side : Direction.values()) {
                        int neighborX = x + side.getOffsetX();
                        int neighborY = y + side.getOffsetY();
                        int neighborZ = z + side.getOffsetZ();
                        neighbor.set(neighborX, neighborY, neighborZ);
                        int opacity = Math.max(1, this.getBlockState(neighbor).getBlock().getLightOpacity());
                        // A neighbour lies downstream if its stored light equals this level minus
                        // its opacity (at least 1). Example: level 12 reaching air expects 11
                        // there.
                        if (this.getSavedLightValue(type, neighbor) == level - opacity && writeIndex < this.lightQueue.length) {
                           this.lightQueue[writeIndex++] = neighborX - originX + 32 | neighborY - originY + 32 << 6 | neighborZ - originZ + 32 << 12 | level - opacity << 18;
                        }
                     }
                  }
               }
            }

            // Resetting the read index makes the spreading pass revisit every cell the darkening
            // pass cleared and recompute each from its surviving neighbours.
            readIndex = 0;
         }

         this.profiler.endSection();
         this.profiler.beginSection(StringTable3.strings[0x2913 & 0x4533]);

         // Each queued cell is recomputed from its block and neighbours; when it got brighter, its
         // darker neighbours are queued to be recomputed in turn.
         while(readIndex < writeIndex) {
            int entry = this.lightQueue[readIndex++];
            int x = (entry & 0x3f) - 32 + originX;
            int y = (entry >> 6 & 0x3f) - 32 + originY;
            int z = (entry >> 12 & 0x3f) - 32 + originZ;
            PackedVec3 current = new PackedVec3(x, y, z);
            int currentLight = this.getSavedLightValue(type, current);
            int expectedLight = this.computeLightValue(current, type);
            if (expectedLight != currentLight) {
               this.setLightFor(type, current, expectedLight);
               if (expectedLight > currentLight) {
                  int distanceX = Math.abs(x - originX);
                  int distanceY = Math.abs(y - originY);
                  int distanceZ = Math.abs(z - originZ);
                  // Room for six more entries is required, since up to six neighbours may be
                  // pushed for one cell.
                  boolean hasRoom = writeIndex < this.lightQueue.length - 6;
                  // Staying under 17 keeps every queued offset within -17 to 17, well inside the
                  // -32 to 31 that six bits biased by 32 can hold.
                  if (distanceX + distanceY + distanceZ < 17 && hasRoom) {
                     if (this.getSavedLightValue(type, current.west()) < expectedLight) {
                        // Entries in this pass carry no level bits; the level is recomputed when
                        // the entry is read.
                        this.lightQueue[writeIndex++] = x - 1 - originX + 32 + (y - originY + 32 << 6) + (z - originZ + 32 << 12);
                     }

                     if (this.getSavedLightValue(type, current.east()) < expectedLight) {
                        this.lightQueue[writeIndex++] = x + 1 - originX + 32 + (y - originY + 32 << 6) + (z - originZ + 32 << 12);
                     }

                     if (this.getSavedLightValue(type, current.down()) < expectedLight) {
                        this.lightQueue[writeIndex++] = x - originX + 32 + (y - 1 - originY + 32 << 6) + (z - originZ + 32 << 12);
                     }

                     if (this.getSavedLightValue(type, current.up()) < expectedLight) {
                        this.lightQueue[writeIndex++] = x - originX + 32 + (y + 1 - originY + 32 << 6) + (z - originZ + 32 << 12);
                     }

                     if (this.getSavedLightValue(type, current.north()) < expectedLight) {
                        this.lightQueue[writeIndex++] = x - originX + 32 + (y - originY + 32 << 6) + (z - 1 - originZ + 32 << 12);
                     }

                     if (this.getSavedLightValue(type, current.south()) < expectedLight) {
                        this.lightQueue[writeIndex++] = x - originX + 32 + (y - originY + 32 << 6) + (z + 1 - originZ + 32 << 12);
                     }
                  }
               }
            }
         }

         this.profiler.endSection();
         return true;
      }
   }

   /**
    * False when the Y range misses 0 to 255 entirely; otherwise every chunk column between the
    * shifted corners must be loaded. Example: x from -1 to 16 covers chunk columns -1, 0 and 1.
    */
   private boolean isAreaLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean allowEmpty) {
      if (maxY >= 0 && minY < 256) {
         int minChunkX = minX >> 4;
         int minChunkZ = minZ >> 4;
         int maxChunkX = maxX >> 4;
         int maxChunkZ = maxZ >> 4;

         for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
            for(int chunkZ = minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
               if (!this.isChunkLoaded(chunkX, chunkZ, allowEmpty)) {
                  return false;
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public NamedTask loadMapData(Class<? extends NamedTask> type, String name) {
      return this.mapStorage.loadData(type, name);
   }

   public SaveFormat getSaveFormat() {
      return this.saveFormat;
   }

   /**
    * Takes the strongest strong power any of the six neighbours sends into pos and returns as soon
    * as a side reaches 15, the maximum.
    */
   public int getMaxStrongPower(PackedVec3 pos) {
      int power = Math.max(0, this.getStrongPower(pos.down(), Direction.DOWN));
      if (power >= 15) {
         return power;
      }

      power = Math.max(power, this.getStrongPower(pos.up(), Direction.UP));
      if (power >= 15) {
         return power;
      }

      power = Math.max(power, this.getStrongPower(pos.north(), Direction.NORTH));
      if (power >= 15) {
         return power;
      }

      power = Math.max(power, this.getStrongPower(pos.south(), Direction.SOUTH));
      if (power >= 15) {
         return power;
      }

      power = Math.max(power, this.getStrongPower(pos.west(), Direction.WEST));
      if (power >= 15) {
         return power;
      }

      return Math.max(power, this.getStrongPower(pos.east(), Direction.EAST));
   }

   public WorldBorder getWorldBorder() {
      return this.worldBorder;
   }

   /**
    * Any listener failure is rethrown as a ErrorWrapperException carrying the position, player, type
    * and data.
    */
   public void playEvent(PlayerEntity player, int type, BlockPos pos, int data) {
      try {
         for(int i = 0; i < this.worldListeners.size(); ++i) {
            this.worldListeners.get(i).playEntityEvent(player, type, pos, data);
         }
      } catch (Throwable cause) {
         CrashReport report = CrashReport.wrap(cause, StringTable3.strings[0x114 & ~0x78e9]);
         CrashReportCategory category = report.addCategory(StringTable3.strings[~0x7e6a & 0x691d]);
         category.addEntry(StringTable3.strings[~0x3c41 & 0x3917], CrashReportCategory.describeBlock(pos));
         category.addEntry(StringTable3.strings[0x4117 & 0x1397], player);
         category.addEntry(StringTable3.strings[0x138 & ~0x1ae5], Integer.valueOf(type));
         category.addEntry(StringTable3.strings[~0x3ee2 & 0x2f3b], Integer.valueOf(data));
         throw new ErrorWrapperException(report);
      }
   }

   /**
    * Air gives false. Otherwise event 2001 is played with the state id of the block about to go,
    * items drop if asked, and the block becomes air with flags 3.
    */
   public boolean destroyBlock(BlockPos pos, boolean dropItems) {
      BlockState2 state = this.getBlockState(pos);
      Block block = state.getBlock();
      if (block.getMaterial() == Material.AIR) {
         return false;
      } else {
         // The event is sent before the block is replaced, so it carries the old block's state id.
         this.playEvent(2001, pos, Block.getStateId(state));
         if (dropItems) {
            block.dropBlockAsItem(this, pos, state, 0);
         }

         return this.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
      }
   }

   public void playRecord(BlockPos pos, String record) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).playSoundAt(record, pos);
      }
   }

   /**
    * Linear interpolation between the last two ticks: previous 0.2, current 0.3 and partialTicks
    * 0.5 give 0.25.
    */
   public float getRainStrength(float partialTicks) {
      return this.prevRainStrength + (this.rainStrength - this.prevRainStrength) * partialTicks;
   }

   /**
    * The arithmetic shift floors negative coordinates: block -1 lies in chunk -1 and block -16 in
    * chunk -1, while -17 is in chunk -2.
    */
   public Chunk getChunkFromBlockCoords(BlockPos pos) {
      return this.getChunkAt(pos.getX() >> 4, pos.getZ() >> 4);
   }

   public int getUniqueDataId(String key) {
      return this.mapStorage.getUniqueDataId(key);
   }

   /**
    * Keeps the entity's chunk membership in step with its position and, when forceUpdate is set,
    * runs its update and then its rider's. With forceUpdate set and the 32 block square around the
    * entity not fully loaded, nothing happens at all.
    */
   public void updateEntityPosition(Entity entity, boolean forceUpdate) {
      int x = MathHelper.floor(entity.posX);
      int z = MathHelper.floor(entity.posZ);
      int range = 32;
      if (!forceUpdate || this.isAreaLoaded(x - range, 0, z - range, x + range, 0, z + range, true)) {
         // Last-tick position and previous rotation are saved before the update, giving the values
         // the NaN guards below fall back to.
         entity.lastTickPosX = entity.posX;
         entity.lastTickPosY = entity.posY;
         entity.lastTickPosZ = entity.posZ;
         entity.prevRotationYaw = entity.rotationYaw;
         entity.prevRotationPitch = entity.rotationPitch;
         // Only entities already placed in a chunk are updated; an entity riding another runs
         // updateRidden instead of onUpdate.
         if (forceUpdate && entity.addedToChunk) {
            entity.ticksExisted++;
            if (entity.ridingEntity != null) {
               entity.updateRidden();
            } else {
               entity.onUpdate();
            }
         }

         this.profiler.beginSection(StringTable3.strings[0x43cc & 0x112f]);
         // Any NaN or infinite coordinate or angle left by the update is replaced from the field
         // named in each assignment, so the chunk lookup below never sees such a value.
         if (Double.isNaN(entity.posX) || Double.isInfinite(entity.posX)) {
            entity.posX = entity.lastTickPosX;
         }

         if (Double.isNaN(entity.posY) || Double.isInfinite(entity.posY)) {
            entity.posY = entity.prevPosY;
         }

         if (Double.isNaN(entity.posZ) || Double.isInfinite(entity.posZ)) {
            entity.posZ = entity.prevPosZ;
         }

         if (Double.isNaN(entity.rotationPitch) || Double.isInfinite(entity.rotationPitch)) {
            entity.rotationPitch = entity.prevRotationPitch;
         }

         if (Double.isNaN(entity.rotationYaw) || Double.isInfinite(entity.rotationYaw)) {
            entity.rotationYaw = entity.prevRotationYaw;
         }

         int chunkX = MathHelper.floor(entity.posX / 16.0);
         int chunkY = MathHelper.floor(entity.posY / 16.0);
         int chunkZ = MathHelper.floor(entity.posZ / 16.0);
         // Membership is refreshed when the entity is not yet in a chunk or has crossed into
         // another 16 block section; otherwise this tick leaves it where it is.
         if (!entity.addedToChunk || entity.chunkCoordX != chunkX || entity.chunkCoordY != chunkY || entity.chunkCoordZ != chunkZ) {
            if (entity.addedToChunk && this.isChunkLoaded(entity.chunkCoordX, entity.chunkCoordZ, true)) {
               // The old section index is passed so the chunk removes the entity from the section
               // it was stored in.
               this.getChunkAt(entity.chunkCoordX, entity.chunkCoordZ).removeEntityFromList(entity, entity.chunkCoordY);
            }

            if (this.isChunkLoaded(chunkX, chunkZ, true)) {
               entity.addedToChunk = true;
               this.getChunkAt(chunkX, chunkZ).addEntity(entity);
            } else {
               // An entity whose new chunk is not loaded is marked as not added, which stops its
               // forced updates until it is placed in a loaded chunk.
               entity.addedToChunk = false;
            }
         }

         this.profiler.endSection();
         // The rider is updated right after its mount. If the link is no longer mutual or the
         // rider is dead, both sides are cleared.
         if (forceUpdate && entity.addedToChunk && entity.riderEntity != null) {
            if (!entity.riderEntity.isDead && entity.riderEntity.ridingEntity == entity) {
               this.updateEntity(entity.riderEntity);
            } else {
               entity.riderEntity.ridingEntity = null;
               entity.riderEntity = null;
            }
         }
      }
   }

   /**
    * Checks the cube of side 2 * radius + 1 centred on center; radius 17 around Y 70 spans Y 53 to
    * 87.
    */
   public boolean isAreaLoaded(BlockPos center, int radius, boolean allowEmpty) {
      return this.isAreaLoaded(center.getX() - radius, center.getY() - radius, center.getZ() - radius, center.getX() + radius, center.getY() + radius, center.getZ() + radius, allowEmpty);
   }

   public void sendBlockBreakProgress(int breakerId, BlockPos pos, int progress) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).playLevelEvent(breakerId, pos, progress);
      }
   }

   public SaveState getWorldInfo() {
      return this.worldInfo;
   }

   /**
    * Returns whether the loaded box touches the given material and nudges the entity by the summed
    * flow of those blocks. An unloaded area gives false with no push.
    */
   public boolean containsMaterialInBox(AxisBox box, Material material, Entity entity) {
      int minX = MathHelper.floor(box.minX);
      int maxX = MathHelper.floor(box.maxX + 1.0);
      int minY = MathHelper.floor(box.minY);
      int maxY = MathHelper.floor(box.maxY + 1.0);
      int minZ = MathHelper.floor(box.minZ);
      int maxZ = MathHelper.floor(box.maxZ + 1.0);
      if (!this.isAreaLoaded(minX, minY, minZ, maxX, maxY, maxZ, true)) {
         return false;
      } else {
         boolean found = false;
         Vec3 push = new Vec3(0.0, 0.0, 0.0);
         MutableVec3 pos = new MutableVec3();

         for(int x = minX; x < maxX; ++x) {
            for(int y = minY; y < maxY; ++y) {
               for(int z = minZ; z < maxZ; ++z) {
                  pos.set(x, y, z);
                  BlockState2 state = this.getBlockState(pos);
                  Block block = state.getBlock();
                  // The test uses the integer upper bound maxY against the surface y + 1 minus the
                  // growth fraction of the AGE value, so a fluid cell counts when its surface is
                  // at or below that bound.
                  if (block.getMaterial() == material && (double)maxY >= y + 1 - CropBlock2.getGrowthFraction(state.getValue(CropBlock2.AGE).intValue())) {
                     found = true;
                     push = block.modifyAcceleration(this, pos, entity, push);
                  }
               }
            }
         }

         // The summed flow is normalised, so only its direction counts; it is applied with
         // strength 0.014. Example: a push of (3, 0, 4) becomes (0.6, 0, 0.8) and adds 0.0084 and
         // 0.0112 to motion X and Z.
         if (push.length() > 0.0 && entity.isPushedByWater()) {
            Vec3 direction = push.normalize();
            double strength = 0.014;
            entity.motionX += direction.x * strength;
            entity.motionY += direction.y * strength;
            entity.motionZ += direction.z * strength;
         }

         return found;
      }
   }

   public long getWorldTime() {
      return this.worldInfo.getWorldTime();
   }

   public void sendParticleWithFlag(
      ParticleType type, boolean ignoreRange, double x, double y, double z, double speedX, double speedY, double speedZ, int... parameters
   ) {
      // Range is ignored if the particle type asks for it or the caller does.
      this.sendParticle(type.getParticleId(), type.shouldIgnoreRange() | ignoreRange, x, y, z, speedX, speedY, speedZ, parameters);
   }

   /**
    * Out-of-bounds positions and empty chunks give defaultValue; otherwise the block must both
    * block motion and be solid.
    */
   public boolean isSolidBlock(PackedVec3 pos, boolean defaultValue) {
      if (!this.isInWorldBounds(pos)) {
         return defaultValue;
      } else {
         Chunk chunk = this.chunkSource.getChunkAt(pos);
         if (chunk.isEmpty()) {
            return defaultValue;
         } else {
            Block block = this.getBlockState(pos).getBlock();
            return block.getMaterial().blocksMotion() && block.isSolid();
         }
      }
   }

   public void markBlockForUpdate(BlockPos pos) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).markDirty(pos);
      }
   }

   /**
    * Requests the 5 by 5 chunks around the entity, then lists the entity in loadedEntities unless
    * it is already there. It is not put into any chunk and listeners are not told.
    */
   public void loadEntityChunks(Entity entity) {
      int chunkX = MathHelper.floor(entity.posX / 16.0);
      int chunkZ = MathHelper.floor(entity.posZ / 16.0);
      int radius = 2;

      for(int x = chunkX - radius; x <= chunkX + radius; ++x) {
         for(int z = chunkZ - radius; z <= chunkZ + radius; ++z) {
            this.getChunkAt(x, z);
         }
      }

      if (!this.loadedEntities.contains(entity)) {
         this.loadedEntities.add(entity);
      }
   }

   public List<ScheduledTick2> getTicksInArea(BoundingBox box, boolean remove) {
      return null;
   }

   /**
    * For each horizontal side, a comparator next to pos is told of the change. If that neighbour
    * is a normal cube, a comparator one block further in the same direction is told instead, so
    * comparators reading through a solid block also update.
    */
   public void updateComparatorOutputLevel(BlockPos pos, Block block) {
      for(Object side : HorizontalDirections.ALL) {
         PackedVec3 neighbor = pos.step((Direction)side);
         if (this.isLoaded(neighbor)) {
            BlockState2 state = this.getBlockState(neighbor);
            if (Registry.blockComparator.isSameBlock(state.getBlock())) {
               state.getBlock().neighborChanged(this, neighbor, state, block);
            } else if (state.getBlock().isBlockNormalCube()) {
               PackedVec3 beyond = neighbor.step((Direction)side);
               BlockState2 beyondState = this.getBlockState(beyond);
               if (Registry.blockComparator.isSameBlock(beyondState.getBlock())) {
                  beyondState.getBlock().neighborChanged(this, beyond, beyondState, block);
               }
            }
         }
      }
   }

   public void setSpawnPoint(BlockPos pos) {
      this.worldInfo.setSpawnPoint(pos);
   }

   /**
    * skipCollisionCheck skips the entity overlap test. Otherwise the existing block must be
    * replaceable and the block must accept this side, except that blockRedMushroom may go into
    * AIR_PUSH material.
    */
   public boolean canPlaceBlock(Block block, BlockPos pos, boolean skipCollisionCheck, Direction side, Entity entity, ItemStack stack) {
      Block existing = this.getBlockState(pos).getBlock();
      AxisBox shape = skipCollisionCheck ? null : block.getCollisionBox(this, pos, block.getDefaultState());
      if (shape != null && !this.checkNoEntityCollision(shape, entity)) {
         return false;
      } else {
         return existing.getMaterial() == Material.AIR_PUSH && block == Registry.blockRedMushroom
            ? true
            : existing.getMaterial().getReplaceable() && block.canPlaceBlockOnSide(this, pos, side, stack);
      }
   }

   public void markTileEntityForRemoval(TileEntity tileEntity) {
      this.deferredRemovals.add(tileEntity);
   }

   /**
    * On the server and only while the ambient timer is zero, picks one block of the chunk and may
    * play an ambient sound there; every call then runs one relight step of the chunk.
    */
   protected void tickChunk(int chunkBlockX, int chunkBlockZ, Chunk chunk) {
      this.profiler.endStartSection(StringTable3.strings[0x152 & 0x5b8]);
      if (this.ambientSoundTimer == 0 && !this.isRemote) {
         // Linear congruential step on updateLCG; int overflow wraps and is part of the sequence.
         // After >> 2, bits 0-3 give local X, bits 8-11 local Z and bits 16-23 Y, so one draw
         // picks any cell of the column from 0 to 255.
         this.updateLCG = this.updateLCG * 3 + 1013904223;
         int seed = this.updateLCG >> 2;
         int localX = seed & 15;
         int localZ = seed >> 8 & 15;
         int y = seed >> 16 & 0xFF;
         // The local position is for the chunk lookup; world coordinates, built by adding the
         // chunk's block origin, are used for light and player distance.
         PackedVec3 pos = new PackedVec3(localX, y, localZ);
         Block block = chunk.getBlock(pos);
         int x = localX + chunkBlockX;
         int z = localZ + chunkBlockZ;
         PackedVec3 worldPos = new PackedVec3(x, y, z);
         // The block must be air, its light no more than a random 0 to 7, and its sky light zero,
         // so sounds only come from dark enclosed spaces.
         if (block.getMaterial() == Material.AIR
            && this.getLight(worldPos) <= this.random.nextInt(8)
            && this.getSavedLightValue(LightType.SKY, worldPos) <= 0) {
            PlayerEntity player = this.getNearestPlayer(x + 0.5, y + 0.5, z + 0.5, 8.0);
            // The nearest player must be within 8 blocks but more than 2 blocks away (squared
            // distance above 4). Otherwise the timer stays at zero and another block is tried next
            // call.
            if (player != null && player.getDistanceSq(x + 0.5, y + 0.5, z + 0.5) > 4.0) {
               this.playSound(
                  x + 0.5,
                  y + 0.5,
                  z + 0.5,
                  StringTable3.strings[0x4197 & ~0x56ae],
                  0.7F,
                  0.8F + this.random.nextFloat() * 0.2F
               );
               this.ambientSoundTimer = this.random.nextInt(12000) + 6000;
            }
         }
      }

      this.profiler.endStartSection(StringTable3.strings[0x22fe & 0x10fe]);
      chunk.updateRelightStep();
   }

   /**
    * Dimensions without sky report 128; all others 256, the same as getBuildHeight.
    */
   public int getHeightLimit() {
      return this.dimension.hasNoSky() ? 128 : 256;
   }

   public int getBuildHeight() {
      return 256;
   }

   /**
    * A block counts as a full cube when it has a collision box whose average edge length is at
    * least 1; blocks with no box never count.
    */
   public boolean isFullCube(PackedVec3 pos) {
      BlockState2 state = this.getBlockState(pos);
      AxisBox shape = state.getBlock().getCollisionBox(this, pos, state);
      return shape != null && shape.getAverageEdgeLength() >= 1.0;
   }

   /**
    * Converts the celestial angle, a fraction of a full turn, into radians: 0.25 gives pi / 2.
    */
   public float getCelestialAngleRadians(float partialTicks) {
      return this.getCelestialAngle(partialTicks) * (float) Math.PI * 2.0F;
   }

   /**
    * Starts from fogColor, blends toward grey for rain, darkens by time of day, then blends for
    * thunder. Rain and thunder replace up to 95% of each channel, more than the 75% in
    * getSkyColor.
    */
   public Vec3 getCloudColor(float partialTicks) {
      float angle = this.getCelestialAngle(partialTicks);
      float brightness = MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F;
      brightness = MathHelper.clamp(brightness, 0.0F, 1.0F);
      float red = (this.fogColor >> 16 & 255L) / 255.0F;
      float green = (this.fogColor >> 8 & 255L) / 255.0F;
      float blue = (this.fogColor & 255L) / 255.0F;
      float rain = this.getRainStrength(partialTicks);
      if (rain > 0.0F) {
         float gray = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.6F;
         float keep = 1.0F - rain * 0.95F;
         red = red * keep + gray * (1.0F - keep);
         green = green * keep + gray * (1.0F - keep);
         blue = blue * keep + gray * (1.0F - keep);
      }

      // Red and green keep at least 10% and blue at least 15% at midnight, so white clouds become
      // (0.1, 0.1, 0.15) instead of black.
      red = red * (brightness * 0.9F + 0.1F);
      green = green * (brightness * 0.9F + 0.1F);
      blue = blue * (brightness * 0.85F + 0.15F);
      float thunder = this.getThunderStrength(partialTicks);
      if (thunder > 0.0F) {
         float gray = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.2F;
         float keep = 1.0F - thunder * 0.95F;
         red = red * keep + gray * (1.0F - keep);
         green = green * keep + gray * (1.0F - keep);
         blue = blue * keep + gray * (1.0F - keep);
      }

      return new Vec3(red, green, blue);
   }

   /**
    * Linear search in join order; the first player whose id equals uuid wins, and null means none.
    * uuid must not be null.
    */
   public PlayerEntity getPlayerByUUID(UUID uuid) {
      for(int i = 0; i < this.players.size(); ++i) {
         PlayerEntity player = this.players.get(i);
         if (uuid.equals(player.getUniqueID())) {
            return player;
         }
      }

      return null;
   }

   public void playSound(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {
   }

   /**
    * Notifies in the order west, east, down, up, north, south; each call is skipped on the client
    * by notifyNeighbor.
    */
   public void notifyAllNeighbors(BlockPos pos, Block block) {
      this.notifyNeighbor(pos.west(), block);
      this.notifyNeighbor(pos.east(), block);
      this.notifyNeighbor(pos.down(), block);
      this.notifyNeighbor(pos.up(), block);
      this.notifyNeighbor(pos.north(), block);
      this.notifyNeighbor(pos.south(), block);
   }

   public void checkSessionLock() {
      this.saveFormat.checkSessionLock();
   }

   /**
    * At or above sea level the chunk answers directly. Below it, the column at sea level must see
    * the sky and every block from sea level - 1 down to just above pos must let light through or
    * report isReplaceableByFluid; pos itself is not tested.
    */
   public boolean canSeeSkyFromTop(PackedVec3 pos) {
      if (pos.getY() >= this.getSeaLevel()) {
         return this.canSeeSky(pos);
      } else {
         PackedVec3 top = new PackedVec3(pos.getX(), this.getSeaLevel(), pos.getZ());
         if (!this.canSeeSky(top)) {
            return false;
         } else {
            for(PackedVec3 current = top.down(); current.getY() > pos.getY(); current = current.down()) {
               Block block = this.getBlockState(current).getBlock();
               if (block.getLightOpacity() > 0 && !block.getMaterial().isReplaceableByFluid()) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   /**
    * Same order as notifyAllNeighbors, leaving out the one side given.
    */
   public void notifyNeighborsExcept(BlockPos pos, Block block, Direction skipSide) {
      if (skipSide != Direction.WEST) {
         this.notifyNeighbor(pos.west(), block);
      }

      if (skipSide != Direction.EAST) {
         this.notifyNeighbor(pos.east(), block);
      }

      if (skipSide != Direction.DOWN) {
         this.notifyNeighbor(pos.down(), block);
      }

      if (skipSide != Direction.UP) {
         this.notifyNeighbor(pos.up(), block);
      }

      if (skipSide != Direction.NORTH) {
         this.notifyNeighbor(pos.north(), block);
      }

      if (skipSide != Direction.SOUTH) {
         this.notifyNeighbor(pos.south(), block);
      }
   }

   public boolean isAirBlock(BlockPos pos) {
      return this.getBlockState(pos).getBlock().getMaterial() == Material.AIR;
   }

   public Difficulty getDifficulty() {
      return this.getWorldInfo().getDifficulty();
   }

   /**
    * Short-circuits on the first side with any power, in the order down, up, north, south, west,
    * east.
    */
   public boolean isBlockPowered(BlockPos pos) {
      return this.getSidePower(pos.down(), Direction.DOWN) > 0
         || this.getSidePower(pos.up(), Direction.UP) > 0
         || this.getSidePower(pos.north(), Direction.NORTH) > 0
         || this.getSidePower(pos.south(), Direction.SOUTH) > 0
         || this.getSidePower(pos.west(), Direction.WEST) > 0
         || this.getSidePower(pos.east(), Direction.EAST) > 0;
   }

   /**
    * Same chunk search as getEntitiesWithin, widened by 2 blocks, but chunks filter by class as
    * well as box and predicate.
    */
   public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisBox box, Predicate<? super T> filter) {
      int minChunkX = MathHelper.floor((box.minX - 2.0) / 16.0);
      int maxChunkX = MathHelper.floor((box.maxX + 2.0) / 16.0);
      int minChunkZ = MathHelper.floor((box.minZ - 2.0) / 16.0);
      int maxChunkZ = MathHelper.floor((box.maxZ + 2.0) / 16.0);
      List<T> result = Lists.newArrayList();

      for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
         for(int chunkZ = minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
            if (this.isChunkLoaded(chunkX, chunkZ, true)) {
               this.getChunkAt(chunkX, chunkZ).getEntitiesOfTypeInBox(type, box, result, filter);
            }
         }
      }

      return result;
   }

   public Vec3 getFogColor(float partialTicks) {
      float angle = this.getCelestialAngle(partialTicks);
      // The dimension decides the fog colour from the celestial angle.
      return this.dimension.getFogColor(angle, partialTicks);
   }

   /**
    * Exact, case-sensitive match on getName; null if no player has that name.
    */
   public PlayerEntity getPlayerByName(String name) {
      for(int i = 0; i < this.players.size(); ++i) {
         PlayerEntity player = this.players.get(i);
         if (name.equals(player.getName())) {
            return player;
         }
      }

      return null;
   }

   public int getStrongPower(PackedVec3 pos, Direction side) {
      BlockState2 state = this.getBlockState(pos);
      return state.getBlock().getStrongPower(this, pos, state, side);
   }

   /**
    * Breaks both riding links and marks the entity dead. Only players leave the player list and
    * are announced as removed here; other entities stay in loadedEntities until updateEntities
    * finds them dead.
    */
   public void removeEntity(Entity entity) {
      if (entity.riderEntity != null) {
         entity.riderEntity.mountEntity(null);
      }

      if (entity.ridingEntity != null) {
         entity.mountEntity(null);
      }

      entity.setDead();
      if (entity instanceof PlayerEntity) {
         this.players.remove(entity);
         this.updateAllPlayersSleepingFlag();
         this.notifyEntityRemoved(entity);
      }
   }

   /**
    * Same height rules as getHeightValue but with the chunk's per-column height: outside the
    * bounds sea level + 1, unloaded 0. X and Z are kept.
    */
   public PackedVec3 getTopPos(BlockPos pos) {
      int y;
      if (pos.getX() >= -30000000 && pos.getZ() >= -30000000 && pos.getX() < 30000000 && pos.getZ() < 30000000) {
         if (this.isChunkLoaded(pos.getX() >> 4, pos.getZ() >> 4, true)) {
            y = this.getChunkAt(pos.getX() >> 4, pos.getZ() >> 4).getHeightValueAt(pos.getX() & 15, pos.getZ() & 15);
         } else {
            y = 0;
         }
      } else {
         y = this.getSeaLevel() + 1;
      }

      return new PackedVec3(pos.getX(), y, pos.getZ());
   }

   /**
    * Skipped for the WOOD terrain type, matching the write refusal in setBlockState on servers.
    */
   public void notifyNeighborsOfChange(BlockPos pos, Block block) {
      if (this.worldInfo.getTerrainType() != BlockMaterial.WOOD) {
         this.notifyAllNeighbors(pos, block);
      }
   }

   public void removeWorldListener(EffectSink listener) {
      this.worldListeners.remove(listener);
   }

   public void setSeaLevel(int level) {
      this.seaLevel = level;
   }

   public void notifyBlockRangeChanged(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).fillRect(minX, minY, minZ, maxX, maxY, maxZ);
      }
   }

   public boolean isBlockModifiable(PlayerEntity player, BlockPos pos) {
      return true;
   }

   /**
    * Combined light with nothing subtracted for time of day. Full bright gives 15, Y below 0 gives
    * 0 and Y of 256 or more reads row 255; there is no horizontal bounds test here.
    */
   public int getLight(BlockPos pos) {
      if (this.mainScreen.isFullBright()) {
         return 15;
      } else if (pos.getY() < 0) {
         return 0;
      } else {
         if (pos.getY() >= 256) {
            pos = new PackedVec3(pos.getX(), 255, pos.getZ());
         }

         return this.getChunkFromBlockCoords(pos).getLightSubtracted(pos, 0);
      }
   }

   public PlayerEntity getNearestPlayer(Entity entity, double maxDistance) {
      return this.getNearestPlayer(entity.posX, entity.posY, entity.posZ, maxDistance);
   }

   public void setAllowedSpawnTypes(boolean allowMonsters, boolean allowAnimals) {
      this.allowMonsters = allowMonsters;
      this.allowAnimals = allowAnimals;
   }

   /**
    * Thunder must pass 0.9 after being scaled by rain strength, so strong thunder needs heavy rain
    * too.
    */
   public boolean isThundering() {
      return (double)this.getThunderStrength(1.0F) > 0.9;
   }

   /**
    * Plain trace: liquids are not stopped on, blocks without collision are not skipped, and misses
    * give null.
    */
   public Projectile rayTrace(Vec3 start, Vec3 end) {
      return this.rayTraceBlocks(start, end, false, false, false);
   }

   public String getChunkSourceInfo() {
      return this.chunkSource.getName();
   }

   public void playSound(double x, double y, double z, String sound, float volume, float pitch) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).playSound(sound, x, y, z, volume, pitch);
      }
   }

   public float getLightBrightness(BlockPos pos) {
      // The light level, 0 to 15, indexes the dimension's brightness table.
      return this.dimension.getLightBrightnessTable()[this.getLightLevel(pos)];
   }

   public float getCelestialAngle(float partialTicks) {
      return this.dimension.getCelestialAngle(this.worldInfo.getWorldTime(), partialTicks);
   }

   /**
    * Maps sky light loss to 0 through 11. Noon: cos 1 gives 1 - 2.5, which clamps to 0, inverts to
    * 1 and gives 0. Midnight gives 11. Full rain at noon leaves 11/16 = 0.6875, so (1 - 0.6875) *
    * 11 = 3.44 truncates to 3; adding full thunder leaves 0.6875 * 0.6875 = 0.4727, giving 5.8,
    * truncated to 5.
    */
   public int calculateSkylightSubtracted(float partialTicks) {
      float angle = this.getCelestialAngle(partialTicks);
      float light = 1.0F - (MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F);
      light = MathHelper.clamp(light, 0.0F, 1.0F);
      light = 1.0F - light;
      light = (float)(light * (1.0 - (this.getRainStrength(partialTicks) * 5.0F) / 16.0));
      light = (float)(light * (1.0 - (this.getThunderStrength(partialTicks) * 5.0F) / 16.0));
      light = 1.0F - light;
      return (int)(light * 11.0F);
   }

   public void spawnFireworks(double x, double y, double z, double motionX, double motionY, double motionZ, CompoundTag data) {
   }

   public void markBlockRangeForRenderUpdate(BlockPos from, BlockPos to) {
      this.notifyBlockRangeChanged(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ());
   }

   public String getDebugLoadedEntities() {
      // Returns a fixed label followed by the current number of loaded entities.
      return StringTable3.strings[~0x7ef0 & 0x1b4d] + this.loadedEntities.size();
   }

   /**
    * A negative maxDistance removes the range limit. -1 marks that no player has been taken yet,
    * so the first passing player is accepted and later ones must be strictly closer.
    */
   public PlayerEntity getNearestPlayer(double x, double y, double z, double maxDistance) {
      double closestDistance = -1.0;
      PlayerEntity closest = null;

      for(int i = 0; i < this.players.size(); ++i) {
         PlayerEntity player = this.players.get(i);
         if (Predicates2.unownedPredicate.apply(player)) {
            double distance = player.getDistanceSq(x, y, z);
            if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && (closestDistance == -1.0 || distance < closestDistance)) {
               closestDistance = distance;
               closest = player;
            }
         }
      }

      return closest;
   }

   public long getSeed() {
      // Returns the value worldInfo.getLastPlayed gives; setRandomSeed mixes in the same value.
      return this.worldInfo.getLastPlayed();
   }

   /**
    * Only raises the strengths to 1 when the stored flags are set; thunder is raised only when
    * rain is too.
    */
   protected void calculateInitialWeather() {
      if (this.worldInfo.isRaining()) {
         this.rainStrength = 1.0F;
         if (this.worldInfo.isThundering()) {
            this.thunderStrength = 1.0F;
         }
      }
   }

   public boolean isBlockTickPending(BlockPos pos, Block block) {
      return false;
   }

   /**
    * Runs the scheduled block ticks that are due and says whether any remain; a world that
    * schedules none has none to run.
    */
   public boolean tickUpdates(boolean force) {
      return false;
   }

   public void scheduleBlockUpdate(BlockPos pos, Block block, int delay, int priority) {
   }

   /**
    * Counts loaded entities of the class or its subclasses, skipping any TameableEntity whose
    * isDirty is true.
    */
   public int countEntities(Class<?> type) {
      int count = 0;

      for(Entity entity : this.loadedEntities) {
         if (entity instanceof TameableEntity && ((TameableEntity)entity).isDirty() || !type.isAssignableFrom(entity.getClass())) {
            continue;
         }

         ++count;
      }

      return count;
   }

   /**
    * During the tile entity pass they are staged for the merge in updateEntities. Otherwise they
    * join the lists at once but are not put into chunks here.
    */
   public void addTileEntities(Collection<TileEntity> tileEntities) {
      if (this.isTickingEntities) {
         this.entitiesAddedDuringTick.addAll(tileEntities);
      } else {
         for(TileEntity tileEntity : tileEntities) {
            this.loadedTileEntities.add(tileEntity);
            if (tileEntity instanceof Tickable) {
               this.updatingEntities.add(tileEntity);
            }
         }
      }
   }

   /**
    * Swaps the bounds if given reversed, rechecks sky light for each Y in the column when the
    * dimension has sky, then tells listeners the whole column range changed.
    */
   public void markLightRange(int x, int z, int minY, int maxY) {
      if (minY > maxY) {
         int swap = maxY;
         maxY = minY;
         minY = swap;
      }

      if (!this.dimension.hasNoSky()) {
         for(int y = minY; y <= maxY; ++y) {
            this.checkLightFor(LightType.SKY, new PackedVec3(x, y, z));
         }
      }

      this.notifyBlockRangeChanged(x, minY, z, x, maxY, z);
   }

   public void playPlayerSound(PlayerEntity player, String sound, float volume, float pitch) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).spawnNameTag(player, sound, player.posX, player.posY, player.posZ, volume, pitch);
      }
   }

   protected void notifyEntityRemoved(Entity entity) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).addBlockEvent(entity);
      }
   }

   public void setTotalWorldTime(long time) {
      this.worldInfo.setDayTime(time);
   }

   /**
    * Starts 16 blocks above the chunk's top filled segment and walks down until the block below is
    * solid and not PLANT_DESTROY material, returning the position above it. The walk stops once Y
    * falls below 0.
    */
   public PackedVec3 getTopSolid(BlockPos pos) {
      Chunk chunk = this.getChunkFromBlockCoords(pos);
      PackedVec3 current;
      PackedVec3 below;
      for(current = new PackedVec3(pos.getX(), chunk.getTopFilledSegment() + 16, pos.getZ()); current.getY() >= 0; current = below) {
         below = current.down();
         Material material = chunk.getBlock(below).getMaterial();
         if (material.isSolid() && material != Material.PLANT_DESTROY) {
            break;
         }
      }

      return current;
   }

   public void scheduleUpdate(BlockPos pos, Block block, int delay) {
   }

   public float getCurrentMoonPhaseFactor() {
      // The dimension turns world time into a moon phase that indexes the factor table.
      return WorldProvider.MOON_PHASE_FACTORS[this.dimension.getMoonPhase(this.worldInfo.getWorldTime())];
   }

   /**
    * Writes only for in-bounds positions in loaded chunks, then tells listeners so the block is
    * redrawn.
    */
   public void setLightFor(LightType type, PackedVec3 pos, int value) {
      if (this.isInWorldBounds(pos) && this.isLoaded(pos)) {
         this.getChunkFromBlockCoords(pos).setLightFor(type, pos, value);
         this.notifyLightSet(pos);
      }
   }

   public Projectile rayTrace(Vec3 start, Vec3 end, boolean stopOnLiquid) {
      return this.rayTraceBlocks(start, end, stopOnLiquid, false, false);
   }

   /**
    * Rain falls at pos only if it is raining, pos sees the sky, nothing above catches
    * precipitation, and the biome is not snowy, is too warm for snow and can rain.
    */
   public boolean isRainingAt(BlockPos pos) {
      if (!this.isRaining()) {
         return false;
      } else if (!this.canSeeSky(pos)) {
         return false;
      } else if (this.getPrecipitationHeightPos(pos).getY() > pos.getY()) {
         return false;
      } else {
         Biome biome = this.getBiome(pos);
         return !biome.isSnowy() && !this.canSnowAt(pos, false) && biome.canRain();
      }
   }

   /**
    * During the tile entity pass the tile entity is only marked removed and unstaged; the pass
    * itself then drops it from the lists and its chunk. Outside the pass it leaves all three lists
    * at once, and the chunk entry is cleared even when no tile entity was found.
    */
   public void removeTileEntity(BlockPos pos) {
      TileEntity tileEntity = this.getTileEntity(pos);
      if (tileEntity != null && this.isTickingEntities) {
         tileEntity.markRemoved();
         this.entitiesAddedDuringTick.remove(tileEntity);
      } else {
         if (tileEntity != null) {
            this.entitiesAddedDuringTick.remove(tileEntity);
            this.loadedTileEntities.remove(tileEntity);
            this.updatingEntities.remove(tileEntity);
         }

         this.getChunkFromBlockCoords(pos).removeTileEntity(pos);
      }
   }

   public double getHorizon() {
      return 0.0;
   }

   /**
    * Same as destroyBlock without the event or drops: a plain write of air with flags 3.
    */
   public boolean setBlockToAir(BlockPos pos) {
      return this.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
   }

   /**
    * Weather effects are only listed; they are not put in a chunk or announced to listeners.
    */
   public boolean addWeatherEffect(Entity entity) {
      this.tickables.add(entity);
      return true;
   }

   /**
    * The non-short-circuit | makes the block light check run even when the sky check returned
    * true. Dimensions without sky skip sky light.
    */
   public boolean checkLight(BlockPos pos) {
      boolean changed = false;
      if (!this.dimension.hasNoSky()) {
         changed |= this.checkLightFor(LightType.SKY, pos);
      }

      return changed | this.checkLightFor(LightType.BLOCK, pos);
   }

   public boolean isExtendedCache() {
      return false;
   }

   /**
    * Sets both values alike so getThunderStrength returns it at once, with no fade from the old
    * strength.
    */
   public void setThunderStrength(float strength) {
      this.prevThunderStrength = strength;
      this.thunderStrength = strength;
   }

   /**
    * True when the chunk's centre lies within 128 blocks of the spawn on both X and Z. Example:
    * spawn x 8; chunk 8 has centre 136, offset 128, inside; chunk 9 has centre 144, offset 136,
    * outside.
    */
   public boolean isSpawnChunk(int chunkX, int chunkZ) {
      PackedVec3 spawn = this.getSpawnPoint();
      int offsetX = chunkX * 16 + 8 - spawn.getX();
      int offsetZ = chunkZ * 16 + 8 - spawn.getZ();
      int range = 128;
      return offsetX >= -range && offsetX <= range && offsetZ >= -range && offsetZ <= range;
   }

   public Entity getEntityById(int id) {
      return this.entityById.get(id);
   }

   public List<Entity> getLoadedEntities() {
      return this.loadedEntities;
   }

   /**
    * Radius in chunks, per player, of the square tickActiveChunks marks active.
    */
   protected abstract int getUpdateRadius();

   /**
    * Runs the entity tick in a fixed order: weather entities, queued unloads, loaded entities,
    * ticking tile entities, deferred removals, then staged tile entities.
    */
   public void updateEntities() {
      this.profiler.beginSection(StringTable3.strings[0x2306 & ~0x76f4]);
      this.profiler.beginSection(StringTable3.strings[~0x7edc & 0x4d07]);

      for(int i = 0; i < this.tickables.size(); ++i) {
         Entity entity = this.tickables.get(i);

         try {
            entity.ticksExisted++;
            // Any exception from a weather entity ends the tick with a wrapped crash report; no
            // later entity runs.
            entity.onUpdate();
         } catch (Throwable cause) {
            CrashReport report = CrashReport.wrap(cause, StringTable3.strings[~0x1c7b & 0x137]);
            CrashReportCategory category = report.addCategory(StringTable3.strings[0x1195 & 0x50f]);
            if (entity == null) {
               category.addEntry(StringTable3.strings[0xb47 & 0x6126], ShaderStrings.strings[0x11e8 & 0x5b0]);
            } else {
               entity.addEntityCrashInfo(category);
            }

            throw new ErrorWrapperException(report);
         }

         if (entity.isDead) {
            // Removing at i and stepping back keeps the loop from skipping the entity that slides
            // into slot i.
            this.tickables.remove(i--);
         }
      }

      this.profiler.endStartSection(StringTable.strings[0x61e4 & 0x927]);
      // Unloaded entities leave the world list first, then their chunks, then listeners are told,
      // each in a separate pass over the queue.
      this.loadedEntities.removeAll(this.entitiesToUnload);

      for(int i = 0; i < this.entitiesToUnload.size(); ++i) {
         Entity entity = this.entitiesToUnload.get(i);
         int chunkX = entity.chunkCoordX;
         int chunkZ = entity.chunkCoordZ;
         if (entity.addedToChunk && this.isChunkLoaded(chunkX, chunkZ, true)) {
            this.getChunkAt(chunkX, chunkZ).removeEntity(entity);
         }
      }

      for(int i = 0; i < this.entitiesToUnload.size(); ++i) {
         this.notifyEntityRemoved(this.entitiesToUnload.get(i));
      }

      this.entitiesToUnload.clear();
      this.profiler.endStartSection(StringTable3.strings[0x437f & ~0x4ef8]);

      for(int i = 0; i < this.loadedEntities.size(); ++i) {
         Entity entity = this.loadedEntities.get(i);
         // An entity whose mount is alive and still lists it as rider is skipped here, because
         // updateEntityPosition updates riders right after their mount. A broken link is cleared
         // on both sides and the entity is updated on its own.
         if (entity.ridingEntity != null) {
            if (!entity.ridingEntity.isDead && entity.ridingEntity.riderEntity == entity) {
               continue;
            }

            entity.ridingEntity.riderEntity = null;
            entity.ridingEntity = null;
         }

         this.profiler.beginSection(StringTable.strings[~0x562e & 0x6c9]);
         if (!entity.isDead) {
            try {
               this.updateEntity(entity);
            } catch (Throwable cause) {
               CrashReport report = CrashReport.wrap(cause, StringTable3.strings[0x10c & 0x364]);
               entity.addEntityCrashInfo(report.addCategory(StringTable3.strings[~0x7aba & 0x510d]));
               throw new ErrorWrapperException(report);
            }
         }

         this.profiler.endSection();
         this.profiler.beginSection(StringTable.strings[~0x7ecb & 0x6f6e]);
         // Dead entities, including ones killed during this update, leave their chunk, the list
         // and the listeners at once.
         if (entity.isDead) {
            int chunkX = entity.chunkCoordX;
            int chunkZ = entity.chunkCoordZ;
            if (entity.addedToChunk && this.isChunkLoaded(chunkX, chunkZ, true)) {
               this.getChunkAt(chunkX, chunkZ).removeEntity(entity);
            }

            this.loadedEntities.remove(i--);
            this.notifyEntityRemoved(entity);
         }

         this.profiler.endSection();
      }

      this.profiler.endStartSection(StringTable3.strings[0x319 & 0x150a]);
      // From here until the flag is cleared, setTileEntity, addTileEntities, removeTileEntity and
      // getTileEntity use the staging list instead of changing these lists mid-iteration.
      this.isTickingEntities = true;
      Iterator<TileEntity> iterator = this.updatingEntities.iterator();

      while(iterator.hasNext()) {
         TileEntity tileEntity = iterator.next();
         // Only live tile entities that have a world, lie in a loaded chunk and are inside the
         // world border tick.
         if (!tileEntity.isRemoved() && tileEntity.hasWorld()) {
            PackedVec3 pos = tileEntity.getPos();
            if (this.isLoaded(pos) && this.worldBorder.contains(pos)) {
               try {
                  ((Tickable)tileEntity).tick();
               } catch (Throwable cause) {
                  CrashReport report = CrashReport.wrap(cause, StringTable3.strings[0x319 & 0x1ad]);
                  tileEntity.addCrashInfo(report.addCategory(StringTable3.strings[~0x5eb5 & 0x5bb]));
                  throw new ErrorWrapperException(report);
               }
            }
         }

         // Tile entities marked removed, whether before or during their tick, are dropped through
         // the iterator and cleared from their chunk if it is loaded.
         if (tileEntity.isRemoved()) {
            iterator.remove();
            this.loadedTileEntities.remove(tileEntity);
            if (this.isLoaded(tileEntity.getPos())) {
               this.getChunkFromBlockCoords(tileEntity.getPos()).removeTileEntity(tileEntity.getPos());
            }
         }
      }

      this.isTickingEntities = false;
      // Deferred removals are applied only after the pass, so markTileEntityForRemoval never
      // disturbs the iteration.
      if (!this.deferredRemovals.isEmpty()) {
         this.updatingEntities.removeAll(this.deferredRemovals);
         this.loadedTileEntities.removeAll(this.deferredRemovals);
         this.deferredRemovals.clear();
      }

      this.profiler.endStartSection(StringTable3.strings[~0x1eb4 & 0x71b]);
      // Staged tile entities that were not removed join the lists unless already listed, go into
      // their chunk if loaded, and are marked for a block update.
      if (!this.entitiesAddedDuringTick.isEmpty()) {
         for(int i = 0; i < this.entitiesAddedDuringTick.size(); ++i) {
            TileEntity tileEntity = this.entitiesAddedDuringTick.get(i);
            if (!tileEntity.isRemoved()) {
               if (!this.loadedTileEntities.contains(tileEntity)) {
                  this.addTileEntity(tileEntity);
               }

               if (this.isLoaded(tileEntity.getPos())) {
                  this.getChunkFromBlockCoords(tileEntity.getPos()).setTileEntity(tileEntity.getPos(), tileEntity);
               }

               this.markBlockForUpdate(tileEntity.getPos());
            }
         }

         this.entitiesAddedDuringTick.clear();
      }

      this.profiler.endSection();
      this.profiler.endSection();
   }

   public <T extends Entity> List<T> getEntities(Class<? extends T> type, Predicate<? super T> filter) {
      List<T> result = Lists.newArrayList();

      for(Entity entity : this.loadedEntities) {
         if (type.isAssignableFrom(entity.getClass()) && ((Predicate)filter).apply(entity)) {
            result.add((T)entity);
         }
      }

      return result;
   }

   public void updateAllPlayersSleepingFlag() {
   }

   /**
    * Range is ignored only when the particle type asks for it.
    */
   public void spawnParticle(ParticleType type, double x, double y, double z, double speedX, double speedY, double speedZ, int... parameters) {
      this.sendParticle(type.getParticleId(), type.shouldIgnoreRange(), x, y, z, speedX, speedY, speedZ, parameters);
   }

   /**
    * As above, but longDistance (the packet's flag) also lifts the range limit.
    */
   public void spawnParticle(ParticleType type, boolean longDistance, double x, double y, double z, double speedX, double speedY, double speedZ, int... parameters) {
      this.sendParticle(type.getParticleId(), type.shouldIgnoreRange() || longDistance, x, y, z, speedX, speedY, speedZ, parameters);
   }

   public void onPostTick() {
   }

   /**
    * Sends the particle to every listener; each listener decides what to do with the range flag.
    */
   private void sendParticle(int particleId, boolean ignoreRange, double x, double y, double z, double speedX, double speedY, double speedZ, int... parameters) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).spawnParticle(particleId, ignoreRange, x, y, z, speedX, speedY, speedZ, parameters);
      }
   }

   /**
    * Server worlds with sky advance the weather timers and fade thunder and rain strength by 0.01
    * per tick toward their flags; a full fade from 0 to 1 takes 100 ticks.
    */
   protected void updateWeather() {
      if (!this.dimension.hasNoSky() && !this.isRemote) {
         int clearTime = this.worldInfo.getClearWeatherTime();
         // While clear weather time lasts, the thunder and rain timers are pinned to 1 when active
         // and 2 when not. The decrement below then turns an active state off the same tick (1 to
         // 0 toggles) and keeps an inactive one off (2 to 1 does not).
         if (clearTime > 0) {
            --clearTime;
            this.worldInfo.setClearWeatherTime(clearTime);
            this.worldInfo.setThunderTime(this.worldInfo.isThundering() ? 1 : 2);
            this.worldInfo.setRainTime(this.worldInfo.isRaining() ? 1 : 2);
         }

         int thunderTime = this.worldInfo.getThunderTime();
         // An expired timer draws a new length: 3600 to 15599 ticks while thundering, 12000 to
         // 179999 while not. The flag itself toggles only when a running timer reaches zero.
         if (thunderTime <= 0) {
            if (this.worldInfo.isThundering()) {
               this.worldInfo.setThunderTime(this.random.nextInt(12000) + 3600);
            } else {
               this.worldInfo.setThunderTime(this.random.nextInt(168000) + 12000);
            }
         } else {
            --thunderTime;
            this.worldInfo.setThunderTime(thunderTime);
            if (thunderTime <= 0) {
               this.worldInfo.setThundering(!this.worldInfo.isThundering());
            }
         }

         this.prevThunderStrength = this.thunderStrength;
         if (this.worldInfo.isThundering()) {
            this.thunderStrength = (float)(this.thunderStrength + 0.01);
         } else {
            this.thunderStrength = (float)(this.thunderStrength - 0.01);
         }

         this.thunderStrength = MathHelper.clamp(this.thunderStrength, 0.0F, 1.0F);
         int rainTime = this.worldInfo.getRainTime();
         // Rain lasts 12000 to 23999 ticks once started, and the dry spell between lasts 12000 to
         // 179999 ticks.
         if (rainTime <= 0) {
            if (this.worldInfo.isRaining()) {
               this.worldInfo.setRainTime(this.random.nextInt(12000) + 12000);
            } else {
               this.worldInfo.setRainTime(this.random.nextInt(168000) + 12000);
            }
         } else {
            --rainTime;
            this.worldInfo.setRainTime(rainTime);
            if (rainTime <= 0) {
               this.worldInfo.setRaining(!this.worldInfo.isRaining());
            }
         }

         this.prevRainStrength = this.rainStrength;
         if (this.worldInfo.isRaining()) {
            this.rainStrength = (float)(this.rainStrength + 0.01);
         } else {
            this.rainStrength = (float)(this.rainStrength - 0.01);
         }

         this.rainStrength = MathHelper.clamp(this.rainStrength, 0.0F, 1.0F);
      }
   }

   /**
    * The flag is raised only for the duration of the block's update; an exception from updateTick
    * leaves it set.
    */
   public void immediateBlockTick(Block block, PackedVec3 pos, Random rand) {
      this.inBlockTick = true;
      block.updateTick(this, pos, this.getBlockState(pos), rand);
      this.inBlockTick = false;
   }

   public int getMoonPhase() {
      return this.dimension.getMoonPhase(this.worldInfo.getWorldTime());
   }

   /**
    * Same filter and range rule as getNearestPlayer, but returns on the first match, so a negative
    * range is true whenever any player passes the filter.
    */
   public boolean isAnyPlayerWithinRange(double x, double y, double z, double range) {
      for(int i = 0; i < this.players.size(); ++i) {
         PlayerEntity player = this.players.get(i);
         if (Predicates2.unownedPredicate.apply(player)) {
            double distance = player.getDistanceSq(x, y, z);
            if (range < 0.0 || distance < range * range) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Looks at the block next to pos on the given side; if it is Registry.itemStick, event 1004 is
    * played for the player and that block becomes air.
    */
   public boolean extinguishFire(PlayerEntity player, BlockPos pos, Direction side) {
      PackedVec3 target = pos.step(side);
      if (this.getBlockState(target).getBlock() == Registry.itemStick) {
         this.playEvent(player, 1004, target, 0);
         this.setBlockToAir(target);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Only queues the entities; they leave the world in the next updateEntities call.
    */
   public void unloadEntities(Collection<Entity> entities) {
      this.entitiesToUnload.addAll(entities);
   }

   /**
    * Full bright gives 15 and sky light in a skyless dimension gives 0. Y below 0 is clamped to 0;
    * positions out of bounds or unloaded give the type's default. Blocks using neighbour light
    * take the brightest stored value from above and the four sides.
    */
   public int getLightFor(LightType type, BlockPos pos) {
      if (this.mainScreen.isFullBright()) {
         return 15;
      } else if (this.dimension.hasNoSky() && type == LightType.SKY) {
         return 0;
      } else {
         if (pos.getY() < 0) {
            pos = new PackedVec3(pos.getX(), 0, pos.getZ());
         }

         if (!this.isInWorldBounds(pos)) {
            return type.lightValue;
         } else if (!this.isLoaded(pos)) {
            return type.lightValue;
         } else if (this.getBlockState(pos).getBlock().usesNeighborLight()) {
            int light = this.getSavedLightValue(type, pos.up());
            int eastLight = this.getSavedLightValue(type, pos.east());
            int westLight = this.getSavedLightValue(type, pos.west());
            int southLight = this.getSavedLightValue(type, pos.south());
            int northLight = this.getSavedLightValue(type, pos.north());
            if (eastLight > light) {
               light = eastLight;
            }

            if (westLight > light) {
               light = westLight;
            }

            if (southLight > light) {
               light = southLight;
            }

            if (northLight > light) {
               light = northLight;
            }

            return light;
         } else {
            return this.getChunkFromBlockCoords(pos).getLightFor(type, pos);
         }
      }
   }

   /**
    * Adds the world name (or a placeholder when worldInfo is null) and two detail sections; a
    * failure while worldInfo adds its own entries is recorded as an error inside the category
    * instead of being thrown.
    */
   public CrashReportCategory addWorldInfoToCrashReport(CrashReport report) {
      CrashReportCategory category = report.createCategory(StringTable3.strings[0x151a & 0x21da], 1);
      category.addEntry(StringTable3.strings[~0x6ce4 & 0x4d9b], this.worldInfo == null ? StringTable3.strings[0x419c & ~0x64e1] : this.worldInfo.getWorldName());
      category.addSection(StringTable3.strings[0x291d & ~0x7c82], new ListSizeDetail(this));
      category.addSection(StringTable3.strings[~0x5ec1 & 0x99f], new WorldNameDetail(this));

      try {
         this.worldInfo.addToCrashReport(category);
      } catch (Throwable cause) {
         category.addError(StringTable3.strings[0x611f & 0x51f], cause);
      }

      return category;
   }

   /**
    * Unlike removeEntity, removes the entity from its chunk, the world list and the listeners at
    * once, not in the next updateEntities call.
    */
   public void removePlayerEntityDangerously(Entity entity) {
      entity.setDead();
      if (entity instanceof PlayerEntity) {
         this.players.remove(entity);
         this.updateAllPlayersSleepingFlag();
      }

      int chunkX = entity.chunkCoordX;
      int chunkZ = entity.chunkCoordZ;
      if (entity.addedToChunk && this.isChunkLoaded(chunkX, chunkZ, true)) {
         this.getChunkAt(chunkX, chunkZ).removeEntity(entity);
      }

      this.loadedEntities.remove(entity);
      this.notifyEntityRemoved(entity);
   }

   /**
    * The chunk must exist in the source; allowEmpty decides whether an empty chunk counts as
    * loaded.
    */
   protected boolean isChunkLoaded(int chunkX, int chunkZ, boolean allowEmpty) {
      return this.chunkSource.chunkExists(chunkX, chunkZ) && (allowEmpty || !this.chunkSource.getChunk(chunkX, chunkZ).isEmpty());
   }

   public void setEntityState(Entity entity, byte state) {
   }

   /**
    * Uses one block of hysteresis: an entity flagged outside must be more than 1 block inside the
    * border to count as inside, and one flagged inside stays inside until more than 1 block beyond
    * it. Example with border minX -100: a flagged-outside entity at x -99.5 is still outside, a
    * flagged-inside one at -100.5 is still inside.
    */
   public boolean isInsideBorder(WorldBorder border, Entity entity) {
      double minX = border.getMinX();
      double minZ = border.getMinZ();
      double maxX = border.getMaxX();
      double maxZ = border.getMaxZ();
      double lowX;
      double lowZ;
      double highX;
      double highZ;
      if (entity.isOutsideBorder()) {
         lowX = minX + 1.0;
         lowZ = minZ + 1.0;
         highX = maxX - 1.0;
         highZ = maxZ - 1.0;
      } else {
         lowX = minX - 1.0;
         lowZ = minZ - 1.0;
         highX = maxX + 1.0;
         highZ = maxZ + 1.0;
      }

      return entity.posX > lowX && entity.posX < highX && entity.posZ > lowZ && entity.posZ < highZ;
   }

   public void setWorldTime(long time) {
      this.worldInfo.setWorldTime(time);
   }

   public boolean canSeeSky(BlockPos pos) {
      return this.getChunkFromBlockCoords(pos).canSeeSky(pos);
   }

   protected void notifyEntityAdded(Entity entity) {
      for(int i = 0; i < this.worldListeners.size(); ++i) {
         this.worldListeners.get(i).addEffect(entity);
      }
   }

   protected abstract ChunkGenerator createChunkSource();

   /**
    * Sky light is 15 for blocks that see the sky; otherwise light starts at the block's own
    * emission (0 for sky) and takes the brightest neighbour minus the block's opacity.
    */
   private int computeLightValue(BlockPos pos, LightType type) {
      if (this.mainScreen.isFullBright()) {
         return 15;
      } else if (type == LightType.SKY && this.canSeeSky(pos)) {
         return 15;
      } else {
         Block block = this.getBlockState(pos).getBlock();
         int light = type == LightType.SKY ? 0 : block.getLightValue();
         int opacity = block.getLightOpacity();
         // An opaque block that emits light is treated as opacity 1, so its own light is not cut
         // to 0 by the opaque check below.
         if (opacity >= 15 && block.getLightValue() > 0) {
            opacity = 1;
         }

         // Opacity is at least 1, so light always drops by at least one per block; a transparent
         // block next to level 12 gets 11.
         if (opacity < 1) {
            opacity = 1;
         }

         if (opacity >= 15) {
            return 0;
         } else if (light >= 14) {
            return light;
         } else {
            for(Direction side : Direction.values()) {
               int neighborLight = this.getSavedLightValue(type, pos.step(side)) - opacity;
               if (neighborLight > light) {
                  light = neighborLight;
               }

               if (light >= 14) {
                  return light;
               }
            }

            return light;
         }
      }
   }

   /**
    * Mixes x and z with long constants, so the products are computed in long and do not wrap at
    * int size, then adds worldInfo.getLastPlayed and salt. Example: x 1, z 0, salt 0 gives
    * 341873128712 plus that value. The shared random field is reseeded and returned.
    */
   public Random setRandomSeed(int x, int z, int salt) {
      long seed = x * 341873128712L + z * 132897987541L + this.getWorldInfo().getLastPlayed() + salt;
      this.random.setSeed(seed);
      return this.random;
   }

   // WorldView reads by BlockPos; each lookup goes through the PackedVec3 form above.
   @Override
   public TileEntity getBlockEntityAt(BlockPos pos) {
      return this.getTileEntity(new PackedVec3(pos));
   }

   @Override
   public boolean hasSkyLight() {
      // Answers with isExtendedCache, which this base class sets to false.
      return this.isExtendedCache();
   }

   @Override
   public BlockState2 getBlockStateAt(BlockPos pos) {
      return this.getBlockState(new PackedVec3(pos));
   }

   @Override
   public int getLightAt(BlockPos pos, Direction direction) {
      // Returns the strong power getStrongPower computes for the position and direction.
      return this.getStrongPower(new PackedVec3(pos), direction);
   }

   @Override
   public int getLightValue(BlockPos pos, int value) {
      return this.getLightValue(new PackedVec3(pos), value);
   }

   @Override
   public Biome getBiomeAt(BlockPos pos) {
      return this.getBiome(new PackedVec3(pos));
   }
}
