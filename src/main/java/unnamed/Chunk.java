/*
 * Holds one 16x16 column of the world as sixteen vertically stacked 16-block sections. Alongside
 * the blocks it keeps per-column caches (height map, precipitation heights, biome ids, pending
 * light-update flags) and the entities and tile entities that live in the column. Block writes go
 * through setBlockState, which keeps the height map and stored sky light current through
 * relightBlock or rebuildSkylightMap and flags columns that processLightUpdates later re-checks
 * through the world. The world drives the lifecycle: construction (empty, from a ChunkPrimer, or
 * filled from bytes by fillChunk), onChunkLoad, repeated updateChunk calls, then onChunkUnload.
 * Positions passed as BlockPos are reduced to chunk-local x and z with & 15, while private helpers
 * expect local coordinates already.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Chunk {
   private static final Logger LOGGER;
   /**
    * Sixteen sections indexed by y >> 4. A null entry stands for a section with no stored blocks,
    * which the read methods report as Blocks.blockAir.
    */
   private final ChunkSection2[] blockStorage;
   /**
    * Per column, indexed z << 4 | x: the y one above the highest block with non-zero light
    * opacity. canSeeSky compares against it.
    */
   private final int[] heightMap;
   public final int chunkX;
   public final int chunkZ;
   /**
    * Columns awaiting a skylight re-check, indexed x + z * 16 (the same slot as z << 4 | x).
    * queueLightUpdate sets them and processLightUpdates clears them.
    */
   private final boolean[] lightUpdateFlags;
   /**
    * While false, removeTileEntity does nothing and addTileEntity stores without registering with
    * the world. onChunkLoad sets it and onChunkUnload clears it.
    */
   private boolean tileEntitiesActive;
   private final World world;
   // -999 marks a column whose precipitation height has not been computed yet
   private final int[] precipitationCache;
   private boolean loaded;
   private boolean dirty;
   private boolean lightDirty;
   /**
    * Sixteen entity sets, one per 16-block vertical slice, chosen in addEntity from floor(posY /
    * 16) and clamped to 0..15.
    */
   private final TypeIndexedSet<Entity>[] entityLists;
   private boolean terrainPopulated;
   private boolean lit;
   private final Map<BlockPos, TileEntity> tileEntityMap;
   /**
    * Smallest height-map value seen by the last rebuild, lowered further by relightBlock. A
    * rebuild that finds no opaque block anywhere leaves it at Integer.MAX_VALUE.
    */
   private int lowestHeight;
   private long inhabitedTime;
   /**
    * Cursor for updateRelightStep; 4096 means no relight pass is in progress.
    */
   private int relightProgress;
   /**
    * Concurrent queue of positions asked for in TileEntityMode.QUEUED; updateChunk drains it.
    */
   private final ConcurrentLinkedQueue<BlockPos> pendingTileEntities;
   /**
    * Set by addEntity and read by needsSave together with lastUpdateTime.
    */
   private boolean needsSaveCheck;
   private long lastUpdateTime;
   /**
    * Biome id per column, indexed z << 4 | x. The constructor fills it with -1, read back as 255,
    * which getBiomeAt treats as not yet looked up.
    */
   private final byte[] biomeArray;

   /**
    * Reverses onChunkLoad: tile entities stop being treated as active here, and the world is asked
    * to drop this chunk's tile entities and entities.
    */
   public void onChunkUnload() {
      this.tileEntitiesActive = false;

      for (final TileEntity tileEntity : this.tileEntityMap.values()) {
         this.world.markTileEntityForRemoval(tileEntity);
      }

      for(int i = 0; i < this.entityLists.length; ++i) {
         this.world.unloadEntities(this.entityLists[i]);
      }

   }

   public boolean isAtPosition(int x, int z) {
      return x == this.chunkX && z == this.chunkZ;
   }

   /**
    * True only after updateChunk has run at least once and both population and lighting have
    * completed.
    */
   public boolean isFullyReady() {
      return this.loaded && this.terrainPopulated && this.lit;
   }

   /**
    * x and z may be world coordinates; & 15 keeps the low four bits, so x = -1 maps to local 15. A
    * section failure arrives from getBlockInternal as ErrorWrapperException; a category describing
    * the block location is added to its crash report before it is rethrown.
    */
   public Block getBlock(int x, int y, int z) {
      try {
         return this.getBlockInternal(x & 15, y, z & 15);
      } catch (ErrorWrapperException ex) {
         final CrashReport report = ex.getError();
         final CrashReportCategory category = report.addCategory(AbilityKeys.strings[0xbed & ~0x3e10]);
         category.addSection(DialogMessages.strings[~0x7c09 & 0x3fd], new BlockLocationCallable(this, x, y, z));
         throw ex;
      }
   }

   public void setInhabitedTime(final long inhabitedTime) {
      this.inhabitedTime = inhabitedTime;
   }

   /**
    * Takes world x and z and re-checks sky light for y in [fromY, toY). It does nothing unless the
    * range is non-empty and the world reports the area within 16 blocks loaded, so the chunk is
    * only marked dirty when checks actually ran.
    */
   private void updateSkylightRange(final int x, final int z, final int fromY, final int toY) {
      if (toY > fromY && this.world.isAreaLoaded(new BlockPos(x, 0, z), 16)) {
         for (int y = fromY; y < toY; ++y) {
            this.world.checkLightFor(LightType.SKY, new BlockPos(x, y, z));
         }
         this.dirty = true;
      }
   }

   /**
    * Combined light at pos after subtracting amount from the sky part only; the other stored value
    * is used unreduced and wins whenever it is larger.
    */
   public int getLightSubtracted(final BlockPos pos, final int amount) {
      // full-bright mode reports maximum light everywhere
      if (MainScreen.instance.isFullBright()) {
         return 15;
      }
      final int x = pos.getX() & 15;
      final int y = pos.getY();
      final int z = pos.getZ() & 15;
      final ChunkSection2 section = this.blockStorage[y >> 4];
      if (section == null) {
         // No section here: a sky-less dimension gives 0, otherwise the SKY light value minus
         // amount, floored at 0.
         return this.world.dimension.hasNoSky() || amount >= LightType.SKY.lightValue ? 0 : (LightType.SKY.lightValue - amount);
      }
      // Sky light is read through getBlockLightValue, the same accessor that rebuildSkylightMap,
      // relightBlock and setLightFor use to store it, so reads match writes.
      int light = (this.world.dimension.hasNoSky() ? 0 : section.getBlockLightValue(x, y & 15, z)) - amount;
      final int blockLight = section.getSkyLightValue(x, y & 15, z);
      // Taking the maximum also replaces a negative result, such as when amount exceeds the stored
      // sky light.
      if (blockLight > light) {
         light = blockLight;
      }
      return light;
   }

   /**
    * Recomputes the height map for every column and refills stored sky light from the top of the
    * highest section downward. Clearing each column's precipitation cache forces
    * getPrecipitationHeightPos to rescan it.
    */
   public void rebuildSkylightMap() {
      final int topSegment = this.getTopFilledSegment();
      this.lowestHeight = Integer.MAX_VALUE;
      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            this.precipitationCache[x + (z << 4)] = -999;
            // Scanning starts one above the highest present section. A column with no opaque block
            // lets y reach 0 without writing, so its old height-map value stays.
            int y = topSegment + 16;
            while (y > 0) {
               if (this.getBlockLightOpacityInternal(x, y - 1, z) == 0) {
                  --y;
                  continue;
               }
               this.heightMap[z << 4 | x] = y;
               if (y < this.lowestHeight) {
                  this.lowestHeight = y;
               }
               break;
            }
            if (!this.world.dimension.hasNoSky()) {
               // Sky light starts at 15 and is not reduced by transparent blocks while still 15.
               // Once any block has dimmed it, even transparent blocks cost 1, so leaves of
               // opacity 1 over air give 14, 13, 12 and so on down the column.
               int light = 15;
               int lightY = topSegment + 16 - 1;
               do {
                  int opacity = this.getBlockLightOpacityInternal(x, lightY, z);
                  if (opacity == 0 && light != 15) {
                     opacity = 1;
                  }
                  light -= opacity;
                  // Only positive values are written and only into existing sections; y = 0 is
                  // never reached because the loop stops at lightY > 0.
                  if (light > 0) {
                     final ChunkSection2 section = this.blockStorage[lightY >> 4];
                     if (section != null) {
                        section.setBlockLightValue(x, lightY & 15, z, light);
                        this.world.notifyLightSet(new BlockPos((this.chunkX << 4) + x, lightY, (this.chunkZ << 4) + z));
                     }
                  }
                  --lightY;
               } while (lightY > 0 && light > 0);
            }
         }
      }
      this.dirty = true;
   }

   public ChunkSection2[] getBlockStorageArray() {
      return this.blockStorage;
   }

   /**
    * Ignored while tile entities are inactive; otherwise the entry is removed from the map and
    * flagged as removed.
    */
   public void removeTileEntity(final BlockPos pos) {
      if (this.tileEntitiesActive) {
         final TileEntity tileEntity = this.tileEntityMap.remove(pos);
         if (tileEntity != null) {
            tileEntity.markRemoved();
         }
      }
   }

   /**
    * Per-tick entry point. It runs flagged light updates (one column per call on a remote world,
    * where isRemote is passed as onlyOne), retries population lighting until lit becomes true,
    * then creates tile entities requested in QUEUED mode.
    */
   public void updateChunk(final boolean skipLightUpdates) {
      if (this.lightDirty && !this.world.dimension.hasNoSky() && !skipLightUpdates) {
         this.processLightUpdates(this.world.isRemote);
      }
      this.loaded = true;
      if (!this.lit && this.terrainPopulated) {
         this.populateChunk();
      }
      while (!this.pendingTileEntities.isEmpty()) {
         final BlockPos pos = this.pendingTileEntities.poll();
         // A queued position may already have a tile entity, or its block may have changed since
         // it was queued, so both are re-checked before creating one.
         if (this.getTileEntity(pos, TileEntityMode.CHECK) == null && this.getBlock(pos) instanceof ContainerFactory) {
            final TileEntity tileEntity = this.createTileEntity(pos);
            this.world.setTileEntity(pos, tileEntity);
            this.world.markBlockRangeForRenderUpdate(pos, pos);
         }
      }
   }

   /**
    * Clamps the range to 0..255, then checks the section containing startY and every 16th y after
    * it up to endY. A null or empty section counts as empty.
    */
   public boolean isEmptyBetween(int startY, int endY) {
      if (startY < 0) {
         startY = 0;
      }
      if (endY >= 256) {
         endY = 255;
      }
      for (int y = startY; y <= endY; y += 16) {
         final ChunkSection2 section = this.blockStorage[y >> 4];
         if (section != null && !section.isEmpty()) {
            return false;
         }
      }
      return true;
   }

   public void setNeedsSaveCheck(final boolean needsSaveCheck) {
      this.needsSaveCheck = needsSaveCheck;
   }

   /**
    * Same as the coordinate overload, with the location recorded in the crash report as the
    * BlockPos itself.
    */
   public Block getBlock(final BlockPos pos) {
      try {
         return this.getBlockInternal(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
      } catch (ErrorWrapperException ex) {
         final CrashReport report = ex.getError();
         final CrashReportCategory category = report.addCategory(AbilityKeys.strings[0x3fd & ~0xa10]);
         category.addSection(DialogMessages.strings[0x3f7 & 0xbfc], new PositionCallable(this, pos));
         throw ex;
      }
   }

   /**
    * IMMEDIATE creates the tile entity now and registers it through the world, which can yield
    * null when the block is not a ContainerFactory. QUEUED only records pos for the next
    * updateChunk and returns null. Any other mode just looks it up. An entry already flagged as
    * removed is dropped from the map and reported as null.
    */
   public TileEntity getTileEntity(final BlockPos pos, final TileEntityMode tileEntityMode) {
      TileEntity tileEntity = this.tileEntityMap.get(pos);
      if (tileEntity == null) {
         if (tileEntityMode == TileEntityMode.IMMEDIATE) {
            tileEntity = this.createTileEntity(pos);
            this.world.setTileEntity(pos, tileEntity);
         } else if (tileEntityMode == TileEntityMode.QUEUED) {
            this.pendingTileEntities.add(pos);
         }
      } else if (tileEntity.isRemoved()) {
         this.tileEntityMap.remove(pos);
         return null;
      }
      return tileEntity;
   }

   public boolean isTerrainPopulated() {
      return this.terrainPopulated;
   }

   private int getBlockLightOpacityInternal(final int x, final int y, final int z) {
      return this.getBlockInternal(x, y, z).getLightOpacity();
   }

   public TypeIndexedSet<Entity>[] getEntityLists() {
      return this.entityLists;
   }

   /**
    * An entity whose position lies outside this chunk is logged and set dead but still added. The
    * slice index comes from posY / 16 and is clamped: posY -3 gives floor(-0.19) = -1, so 0, and
    * posY 300 gives 18, so 15. chunkCoordY records the slice so removeEntity can find it again.
    */
   public void addEntity(final Entity entity) {
      this.needsSaveCheck = true;
      int entityX = MathHelper.floor(entity.posX / 16.0);
      int entityZ = MathHelper.floor(entity.posZ / 16.0);
      if (entityX != this.chunkX || entityZ != this.chunkZ) {
         Chunk.LOGGER.warn(AbilityKeys.strings[0x27ee & 0x1ee] + entityX + StringTableQ.strings[0x40ed & ~0x5f1a] + entityZ + AbilityKeys.strings[~0x5e10 & 0x11ef] + this.chunkX + StringTableQ.strings[~0x6b1a & 0x20e7] + this.chunkZ + DialogMessages.strings[0x1fba & 0x3b7] + entity, new Object[] { entity });
         entity.setDead();
      }
      int entityY = MathHelper.floor(entity.posY / 16.0);
      if (entityY < 0) {
         entityY = 0;
      }
      if (entityY >= this.entityLists.length) {
         entityY = this.entityLists.length - 1;
      }
      entity.addedToChunk = true;
      entity.chunkCoordX = this.chunkX;
      entity.chunkCoordY = entityY;
      entity.chunkCoordZ = this.chunkZ;
      this.entityLists[entityY].add(entity);
   }

   /**
    * For each flagged column, sky light is re-checked in the column between the lowest
    * neighbouring world height and its own world top, then in each horizontal neighbour between
    * that neighbour's top and this column's height. With onlyOne set it stops after the first
    * flagged column and leaves lightDirty true, so later calls continue.
    */
   private void processLightUpdates(final boolean onlyOne) {
      this.world.profiler.startSection(AbilityKeys.strings[~0x7a14 & 0x63fb]);
      // Nothing runs unless the area around the chunk centre is loaded; lightDirty then stays set,
      // so updateChunk retries later.
      if (this.world.isAreaLoaded(new BlockPos(this.chunkX * 16 + 8, 0, this.chunkZ * 16 + 8), 16)) {
         for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
               if (this.lightUpdateFlags[x + z * 16]) {
                  this.lightUpdateFlags[x + z * 16] = false;
                  final int height = this.getHeightValueAt(x, z);
                  final int worldX = this.chunkX * 16 + x;
                  final int worldZ = this.chunkZ * 16 + z;
                  int lowestNeighbor = Integer.MAX_VALUE;
                  for (final Object facing : HorizontalDirections.HORIZONTAL) {
                     lowestNeighbor = Math.min(lowestNeighbor, this.world.getHeightValue(worldX + ((Direction) facing).getOffsetX(), worldZ + ((Direction) facing).getOffsetZ()));
                  }
                  this.checkSkylightColumn(worldX, worldZ, lowestNeighbor);
                  for (final Object facing : HorizontalDirections.HORIZONTAL) {
                     this.checkSkylightColumn(worldX + ((Direction) facing).getOffsetX(), worldZ + ((Direction) facing).getOffsetZ(), height);
                  }
                  if (onlyOne) {
                     this.world.profiler.endSection();
                     return;
                  }
               }
            }
         }
         // Cleared only after a full pass over all 256 columns has completed.
         this.lightDirty = false;
      }
      this.world.profiler.endSection();
   }

   /**
    * True when y is at or above the column's height-map value, meaning no opaque block lies above
    * pos.
    */
   public boolean canSeeSky(final BlockPos pos) {
      final int x = pos.getX() & 15;
      final int y = pos.getY();
      final int z = pos.getZ() & 15;
      return y >= this.heightMap[z << 4 | x];
   }

   /**
    * Takes local x and z. A y past the top section, or in an absent section, gives metadata 0.
    */
   private int getStoredMetadata(final int x, final int y, final int z) {
      if (y >> 4 >= this.blockStorage.length) {
         return 0;
      }
      final ChunkSection2 section = this.blockStorage[y >> 4];
      return (section != null) ? section.getBlockMetadata(x, y & 15, z) : 0;
   }

   /**
    * Returns the replaced state, or null when nothing changed. That covers the same state,
    * Blocks.blockAir placed where no section exists (getBlockState already reports that
    * block there), and a new block the section did not keep.
    */
   public BlockState2 setBlockState(final BlockPos pos, final BlockState2 state) {
      final int x = pos.getX() & 15;
      final int y = pos.getY();
      final int z = pos.getZ() & 15;
      final int column = z << 4 | x;
      // A change at or above one below the cached precipitation height invalidates that cache
      // entry. An entry already at -999 satisfies the test for any y and stays -999.
      if (y >= this.precipitationCache[column] - 1) {
         this.precipitationCache[column] = -999;
      }
      final int height = this.heightMap[column];
      final BlockState2 oldState = this.getBlockState(pos);
      if (oldState == state) {
         return null;
      }
      final Block newBlock = state.getBlock();
      final Block oldBlock = oldState.getBlock();
      ChunkSection2 section = this.blockStorage[y >> 4];
      // A new section created at or above the column height needs the whole skylight map rebuilt,
      // because the fresh section holds no light data.
      boolean createdAboveHeight = false;
      if (section == null) {
         if (newBlock == Registry.blockAir) {
            return null;
         }
         final ChunkSection2[] blockStorage = this.blockStorage;
         final int index = y >> 4;
         final ChunkSection2 newSection = new ChunkSection2(y >> 4 << 4, !this.world.dimension.hasNoSky());
         blockStorage[index] = newSection;
         section = newSection;
         createdAboveHeight = (y >= height);
      }
      section.setBlockState(x, y & 15, z, state);
      // When the block type changes, the server runs the old block's removal hook; a remote world
      // only drops the tile entity of an old container block.
      if (oldBlock != newBlock) {
         if (!this.world.isRemote) {
            oldBlock.onBlockRemoved(this.world, pos, oldState);
         } else if (oldBlock instanceof ContainerFactory) {
            this.world.removeTileEntity(pos);
         }
      }
      // If the section did not keep the new block, the call returns null here; the removal steps
      // above have already run and the chunk is not marked dirty.
      if (section.getBlock(x, y & 15, z) != newBlock) {
         return null;
      }
      if (createdAboveHeight) {
         this.rebuildSkylightMap();
      } else {
         final int newOpacity = newBlock.getLightOpacity();
         final int oldOpacity = oldBlock.getLightOpacity();
         // An opaque block at or above the height raises the column to y + 1. A transparent block
         // at height - 1 replaces the topmost blocker, so the column is re-scanned downward from
         // y.
         if (newOpacity > 0) {
            if (y >= height) {
               this.relightBlock(x, y + 1, z);
            }
         } else if (y == height - 1) {
            this.relightBlock(x, y, z);
         }
         // A later light re-check is queued when opacity changed and either dropped, or rose at a
         // position that currently holds sky or block light.
         if (newOpacity != oldOpacity && (newOpacity < oldOpacity || this.getLightFor(LightType.SKY, pos) > 0 || this.getLightFor(LightType.BLOCK, pos) > 0)) {
            this.queueLightUpdate(x, z);
         }
      }
      if (oldBlock instanceof ContainerFactory) {
         final TileEntity tileEntity = this.getTileEntity(pos, TileEntityMode.CHECK);
         if (tileEntity != null) {
            tileEntity.clearCache();
         }
      }
      if (!this.world.isRemote && oldBlock != newBlock) {
         newBlock.onBlockAdded(this.world, pos, state);
      }
      // A new container block gets a tile entity if none is stored. Cached data is cleared on the
      // existing or new one.
      if (newBlock instanceof ContainerFactory) {
         TileEntity tileEntity = this.getTileEntity(pos, TileEntityMode.CHECK);
         if (tileEntity == null) {
            tileEntity = ((ContainerFactory)newBlock).createTileEntity(this.world, newBlock.getMetaFromState(state));
            this.world.setTileEntity(pos, tileEntity);
         }
         if (tileEntity != null) {
            tileEntity.clearCache();
         }
      }
      this.dirty = true;
      return oldState;
   }

   /**
    * Re-fills sky light along the one edge column row that faces direction, as chosen by
    * populateChunk on a neighbour. It does nothing before this chunk is populated, and each
    * fillSkyColumn result is discarded.
    */
   private void fillEdgeSkyLight(final Direction direction) {
      if (this.terrainPopulated) {
         if (direction == Direction.EAST) {
            for (int i = 0; i < 16; ++i) {
               this.fillSkyColumn(15, i);
            }
         } else if (direction == Direction.WEST) {
            for (int i = 0; i < 16; ++i) {
               this.fillSkyColumn(0, i);
            }
         } else if (direction == Direction.SOUTH) {
            for (int i = 0; i < 16; ++i) {
               this.fillSkyColumn(i, 15);
            }
         } else if (direction == Direction.NORTH) {
            for (int i = 0; i < 16; ++i) {
               this.fillSkyColumn(i, 0);
            }
         }
      }
   }

   public int getBlockLightOpacity(final BlockPos pos) {
      return this.getBlock(pos).getLightOpacity();
   }

   /**
    * Uses the same fallback as getBlockInternal: the default state of Blocks.blockAir.
    */
   public BlockState2 getBlockState(final BlockPos pos) {
      final int y = pos.getY();
      if (y >= 0 && y >> 4 < this.getBlockStorageArray().length) {
         final ChunkSection2 section = this.getBlockStorageArray()[y >> 4];
         if (section != null) {
            return section.getBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15);
         }
      }
      return Registry.blockAir.getDefaultState();
   }

   /**
    * Takes chunk-local coordinates. A y outside the sections or in an absent section yields
    * Blocks.blockAir. Errors from the section are wrapped in a crash report, so getBlock can
    * add location details before rethrowing.
    */
   private Block getBlockInternal(final int x, final int y, final int z) {
      Block block = Registry.blockAir;
      ChunkSection2 section;
      if (y >= 0 && y >> 4 < this.blockStorage.length) {
         section = this.blockStorage[y >> 4];
         if (section != null) {
            try {
               block = section.getBlock(x, y & 15, z);
            } catch (Throwable throwable) {
               CrashReport report = CrashReport.wrap(throwable, AbilityKeys.strings[~0x3c13 & 0x5fc]);
               throw new ErrorWrapperException(report);
            }
         }
      }
      return block;
   }

   /**
    * Walks a column downward and returns false as soon as a transparent block below the first
    * opaque one fails world.checkLight, which makes populateChunk leave the chunk unlit. Above sea
    * level the walk always continues; below it, it stops at the first block of opacity 255 or at y
    * = 1.
    */
   private boolean fillSkyColumn(final int x, final int z) {
      final int topSegment = this.getTopFilledSegment();
      boolean foundOpaque = false;
      boolean foundSolidBelowSea = false;
      final MutableVec3 pos = new MutableVec3((this.chunkX << 4) + x, 0, (this.chunkZ << 4) + z);
      for (int y = topSegment + 16 - 1; y > this.world.getSeaLevel() || (y > 0 && !foundSolidBelowSea); --y) {
         pos.set(pos.getX(), y, pos.getZ());
         final int opacity = this.getBlockLightOpacity(pos);
         if (opacity == 255 && pos.getY() < this.world.getSeaLevel()) {
            foundSolidBelowSea = true;
         }
         if (!foundOpaque && opacity > 0) {
            foundOpaque = true;
         }
         else if (foundOpaque && opacity == 0 && !this.world.checkLight(pos)) {
            return false;
         }
      }
      // pos still holds the last y the first loop visited, so this loop continues from there down
      // to y = 1, re-checking light only around light-emitting blocks.
      for (int y = pos.getY(); y > 0; --y) {
         pos.set(pos.getX(), y, pos.getZ());
         if (this.getBlock(pos).getLightValue() > 0) {
            this.world.checkLight(pos);
         }
      }
      return true;
   }

   /**
    * Looks at the four 2x2 groups of chunks that contain this one. For each group where the other
    * three chunks exist, it acts on the group's chunk with the smallest x and z: linkChunk when
    * that chunk is not yet populated, otherwise tryMove with the chunk itself. For example, with
    * the east, south and south-east neighbours present, the target is this chunk at (x, z).
    */
   public void propagateLightToNeighbors(final ChunkGenerator provider, final ChunkGenerator provider2, final int x, final int z) {
      final boolean north = provider.chunkExists(x, z - 1);
      final boolean east = provider.chunkExists(x + 1, z);
      final boolean south = provider.chunkExists(x, z + 1);
      final boolean west = provider.chunkExists(x - 1, z);
      final boolean northWest = provider.chunkExists(x - 1, z - 1);
      final boolean southEast = provider.chunkExists(x + 1, z + 1);
      final boolean southWest = provider.chunkExists(x - 1, z + 1);
      final boolean northEast = provider.chunkExists(x + 1, z - 1);
      if (east && south && southEast) {
         if (!this.terrainPopulated) {
            provider.linkChunk(provider2, x, z);
         } else {
            provider.tryMove(provider2, this, x, z);
         }
      }
      if (west && south && southWest) {
         final Chunk neighbor = provider.provideChunk(x - 1, z);
         if (!neighbor.terrainPopulated) {
            provider.linkChunk(provider2, x - 1, z);
         } else {
            provider.tryMove(provider2, neighbor, x - 1, z);
         }
      }
      if (north && east && northEast) {
         final Chunk neighbor = provider.provideChunk(x, z - 1);
         if (!neighbor.terrainPopulated) {
            provider.linkChunk(provider2, x, z - 1);
         } else {
            provider.tryMove(provider2, neighbor, x, z - 1);
         }
      }
      if (northWest && north && west) {
         final Chunk neighbor = provider.provideChunk(x - 1, z - 1);
         if (!neighbor.terrainPopulated) {
            provider.linkChunk(provider2, x - 1, z - 1);
         } else {
            provider.tryMove(provider2, neighbor, x - 1, z - 1);
         }
      }
   }

   public int getHeightValue(final BlockPos pos) {
      return this.getHeightValueAt(pos.getX() & 15, pos.getZ() & 15);
   }

   /**
    * Takes local coordinates; x 3, z 2 reads index 2 * 16 + 3 = 35.
    */
   public int getHeightValueAt(final int x, final int z) {
      return this.heightMap[z << 4 | x];
   }

   /**
    * Returns null unless the block at pos is a ContainerFactory; the tile entity is created from
    * the block's metadata.
    */
   private TileEntity createTileEntity(final BlockPos pos) {
      final Block block = this.getBlock(pos);
      return !(block instanceof ContainerFactory) ? null : ((ContainerFactory)block).createTileEntity(this.world, this.getBlockMetadata(pos));
   }

   /**
    * Takes world coordinates. It re-checks sky light between the world's top position and height,
    * including the upper end. With a world top of 70 and height 64, y 64 to 70 is checked.
    */
   private void checkSkylightColumn(final int x, final int z, final int height) {
      final int worldHeight = this.world.getTopPos(new PackedVec3(x, 0, z)).getY();
      if (worldHeight > height) {
         this.updateSkylightRange(x, z, height, worldHeight + 1);
      } else if (worldHeight < height) {
         this.updateSkylightRange(x, z, worldHeight, height + 1);
      }
   }

   /**
    * Light is only flagged here; processLightUpdates does the work, reached through updateChunk or
    * markAllLightDirty.
    */
   private void queueLightUpdate(final int x, final int z) {
      this.lightUpdateFlags[x + z * 16] = true;
      this.lightDirty = true;
   }

   /**
    * Copies into the existing array, so references obtained from getBiomeArray stay valid. On a
    * length mismatch it logs and changes nothing.
    */
   public void setBiomeArray(final byte[] array) {
      if (this.biomeArray.length != array.length) {
         Chunk.LOGGER.warn(AbilityKeys.strings[~0x4601 & 0x1f2] + array.length + AbilityKeys.strings[0x1df1 & 0x21f1] + this.biomeArray.length);
      } else {
         for (int i = 0; i < this.biomeArray.length; ++i) {
            this.biomeArray[i] = array[i];
         }
      }
   }

   public void setLit(final boolean lit) {
      this.lit = lit;
   }

   public void setTerrainPopulated(final boolean terrainPopulated) {
      this.terrainPopulated = terrainPopulated;
   }

   public ChunkPos getChunkPosition() {
      return new ChunkPos(this.chunkX, this.chunkZ);
   }

   /**
    * Takes local x and z. The new column height starts at max(y, stored height) and drops while
    * the block beneath is transparent. Only when the height changes is stored sky light rewritten
    * and neighbouring ranges re-checked.
    */
   private void relightBlock(final int x, final int y, final int z) {
      final int oldHeight = this.heightMap[z << 4 | x] & 255;
      int newHeight = oldHeight;
      if (y > oldHeight) {
         newHeight = y;
      }
      while (newHeight > 0 && this.getBlockLightOpacityInternal(x, newHeight - 1, z) == 0) {
         --newHeight;
      }
      if (newHeight != oldHeight) {
         this.world.markLightRange(x + this.chunkX * 16, z + this.chunkZ * 16, newHeight, oldHeight);
         this.heightMap[z << 4 | x] = newHeight;
         final int worldX = this.chunkX * 16 + x;
         final int worldZ = this.chunkZ * 16 + z;
         if (!this.world.dimension.hasNoSky()) {
            // Lowered height: the newly exposed blocks get full sky light 15. Raised height: the
            // newly covered range is set to 0.
            if (newHeight < oldHeight) {
               for (int lightY = newHeight; lightY < oldHeight; ++lightY) {
                  final ChunkSection2 section = this.blockStorage[lightY >> 4];
                  if (section != null) {
                     section.setBlockLightValue(x, lightY & 15, z, 15);
                     this.world.notifyLightSet(new BlockPos((this.chunkX << 4) + x, lightY, (this.chunkZ << 4) + z));
                  }
               }
            } else {
               for (int lightY = oldHeight; lightY < newHeight; ++lightY) {
                  final ChunkSection2 section = this.blockStorage[lightY >> 4];
                  if (section != null) {
                     section.setBlockLightValue(x, lightY & 15, z, 0);
                     this.world.notifyLightSet(new BlockPos((this.chunkX << 4) + x, lightY, (this.chunkZ << 4) + z));
                  }
               }
            }
            // Dims sky light below the new height by each block's opacity, with at least 1 per
            // block, until it reaches 0. This consumes newHeight, which is why the height is read
            // back from the map below.
            int light = 15;
            while (newHeight > 0 && light > 0) {
               --newHeight;
               int opacity = this.getBlockLightOpacityInternal(x, newHeight, z);
               if (opacity == 0) {
                  opacity = 1;
               }
               light -= opacity;
               if (light < 0) {
                  light = 0;
               }
               final ChunkSection2 section = this.blockStorage[newHeight >> 4];
               if (section != null) {
                  section.setBlockLightValue(x, newHeight & 15, z, light);
               }
            }
         }
         // Placing an opaque block at y 70 in a column of height 64 gives old 64 and new 71, so
         // sky light is re-checked for y 64 to 70 in this column and its four neighbours.
         int currentHeight = this.heightMap[z << 4 | x];
         int previousHeight = oldHeight;
         int minY = previousHeight;
         int maxY = currentHeight;
         if (currentHeight < previousHeight) {
            minY = currentHeight;
            maxY = previousHeight;
         }
         if (currentHeight < this.lowestHeight) {
            this.lowestHeight = currentHeight;
         }
         if (!this.world.dimension.hasNoSky()) {
            for (final Object facing : HorizontalDirections.HORIZONTAL) {
               this.updateSkylightRange(worldX + ((Direction) facing).getOffsetX(), worldZ + ((Direction) facing).getOffsetZ(), minY, maxY);
            }
            this.updateSkylightRange(worldX, worldZ, minY, maxY);
         }
         this.dirty = true;
      }
   }

   public int getLowestHeight() {
      return this.lowestHeight;
   }

   /**
    * Flags all 256 columns and processes them in one call (onlyOne false), so lightDirty is only
    * cleared once the whole chunk is done.
    */
   private void markAllLightDirty() {
      for (int i = 0; i < this.lightUpdateFlags.length; ++i) {
         this.lightUpdateFlags[i] = true;
      }
      this.processLightUpdates(false);
   }

   public int getBlockMetadata(final BlockPos pos) {
      return this.getStoredMetadata(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
   }

   /**
    * Tile entities count as active from here on, so removeTileEntity and addTileEntity take
    * effect. Every entity is notified before each slice's set is handed to the world.
    */
   public void onChunkLoad() {
      this.tileEntitiesActive = true;
      this.world.addTileEntities(this.tileEntityMap.values());
      for (int i = 0; i < this.entityLists.length; ++i) {
         for (final Entity entity : this.entityLists[i]) {
            entity.onChunkLoad();
         }
         this.world.addEntities(this.entityLists[i]);
      }
   }

   /**
    * Returns the base y of the highest present section, or 0 when none exists. Callers add 15 or
    * 16 to reach its top.
    */
   public int getTopFilledSegment() {
      for (int i = this.blockStorage.length - 1; i >= 0; --i) {
         if (this.blockStorage[i] != null) {
            return this.blockStorage[i].getYLocation();
         }
      }
      return 0;
   }

   public Chunk(final World world, final int chunkX, final int chunkZ) {
      // All 256-entry arrays are per-column caches indexed by local x and z.
      this.lightUpdateFlags = new boolean[256];
      this.tileEntityMap = Maps.newHashMap();
      this.blockStorage = new ChunkSection2[16];
      this.biomeArray = new byte[256];
      this.relightProgress = 4096;
      this.pendingTileEntities = Queues.newConcurrentLinkedQueue();
      this.entityLists = new TypeIndexedSet[16];
      this.world = world;
      this.chunkX = chunkX;
      this.chunkZ = chunkZ;
      this.heightMap = new int[256];
      for (int i = 0; i < this.entityLists.length; ++i) {
         this.entityLists[i] = new TypeIndexedSet<Entity>(Entity.class);
      }
      this.precipitationCache = new int[256];
      // -999 marks each precipitation height as not computed and -1 marks each biome as unknown;
      // getPrecipitationHeightPos and getBiomeAt test for these markers.
      Arrays.fill(this.precipitationCache, -999);
      Arrays.fill(this.biomeArray, (byte)(-1));
   }

   /**
    * relightProgress encodes one 16-block vertical slice per value: section index in the low 4
    * bits, x in the next 4, z in the top 4. Example: 273 = 1*256 + 1*16 + 1 gives section 1, x 1,
    * z 1. Each call advances at most 8 slices, and 4096 means done. The constructor starts at
    * 4096, so nothing runs until resetRelightChecks.
    */
   public void updateRelightStep() {
      final BlockPos origin = new BlockPos(this.chunkX << 4, 0, this.chunkZ << 4);
      for (int step = 0; step < 8; ++step) {
         if (this.relightProgress >= 4096) {
            return;
         }
         final int sectionIndex = this.relightProgress % 16;
         final int x = this.relightProgress / 16 % 16;
         final int z = this.relightProgress / 256;
         ++this.relightProgress;
         for (int y = 0; y < 16; ++y) {
            final BlockPos pos = origin.offset(x, (sectionIndex << 4) + y, z);
            // A slice boundary means its top or bottom layer or a chunk edge. In an absent section
            // only boundary positions are checked; in a present section every air block is.
            final int onEdge = (y == 0 || y == 15 || x == 0 || x == 15 || z == 0 || z == 15) ? 1 : 0;
            if ((this.blockStorage[sectionIndex] == null && onEdge != 0) || (this.blockStorage[sectionIndex] != null && this.blockStorage[sectionIndex].getBlock(x, y, z).getMaterial() == Material.AIR)) {
               Direction[] values;
               for (int length = (values = Direction.values()).length, i = 0; i < length; ++i) {
                  final Direction direction = values[i];
                  final BlockPos neighbor = pos.step(direction);
                  // Light-emitting neighbours are re-checked first, then the position itself.
                  if (this.world.getBlockState(neighbor).getBlock().getLightValue() > 0) {
                     this.world.checkLight(neighbor);
                  }
               }
               this.world.checkLight(pos);
            }
         }
      }
   }

   public byte[] getBiomeArray() {
      return this.biomeArray;
   }

   /**
    * + binds tighter than ^, so seed is XORed into the whole sum. The chunkX terms and chunkZ *
    * 389711 are int products that wrap before being widened, and only the chunkZ squared term is
    * computed as a long.
    */
   public Random createSeededRandom(final long seed) {
      return new Random(this.world.getSeed() + this.chunkX * this.chunkX * 4987142 + this.chunkX * 5947611 + this.chunkZ * this.chunkZ * 4392871L + this.chunkZ * 389711 ^ seed);
   }

   /**
    * Copies into the existing array so callers holding getHeightMap's reference see the new
    * values. On a length mismatch it logs and keeps the old map.
    */
   public void setHeightMap(final int[] array) {
      if (this.heightMap.length != array.length) {
         Chunk.LOGGER.warn(AbilityKeys.strings[~0x3a0c & 0x2bf7] + array.length + AbilityKeys.strings[0x21f9 & 0x41f5] + this.heightMap.length);
      } else {
         for (int i = 0; i < this.heightMap.length; ++i) {
            this.heightMap[i] = array[i];
         }
      }
   }

   public <T extends Entity> void getEntitiesOfTypeInBox(final Class<? extends T> clazz, final AxisBox axisBox, final List<T> list, final Predicate<? super T> predicate) {
      // The box is widened by 2 blocks each way before choosing slices, since an entity is filed
      // by its posY but its bounding box can reach a neighbouring slice. With minY 30 and maxY 33:
      // floor(28 / 16) = 1 and floor(35 / 16) = 2, so slices 1 and 2 are searched.
      int minIndex = MathHelper.floor((axisBox.minY - 2.0) / 16.0);
      int maxIndex = MathHelper.floor((axisBox.maxY + 2.0) / 16.0);
      minIndex = MathHelper.clamp(minIndex, 0, this.entityLists.length - 1);
      maxIndex = MathHelper.clamp(maxIndex, 0, this.entityLists.length - 1);
      int index = minIndex;
      while (index <= maxIndex) {
         for (final T entity : this.entityLists[index].ofType(clazz)) {
            if (entity.getBoundingBox().intersects(axisBox) && (predicate == null || predicate.apply(entity))) {
               list.add(entity);
            }
         }
         ++index;
      }
   }

   /**
    * Reads a packed buffer in a fixed order: block data for each section set in bitMask, then one
    * light store per masked section, then the second light store only when the dimension has sky,
    * then 256 biome bytes when fullChunk. offset must advance in exactly this order or every later
    * field is misread.
    */
   public void fillChunk(final byte[] array, final int bitMask, final boolean fullChunk) {
      int offset = 0;
      final boolean hasSky = !this.world.dimension.hasNoSky();
      int index;
      // block data: two little-endian bytes per block for every section in the mask
      for (int i = 0; i < this.blockStorage.length; ++i) {
         if ((bitMask & 1 << i) != 0x0) {
            if (this.blockStorage[i] == null) {
               this.blockStorage[i] = new ChunkSection2(i << 4, hasSky);
            }
            final char[] data = this.blockStorage[i].getBlockData();
            for (int j = 0; j < data.length; ++j) {
               data[j] = (char)((array[offset + 1] & 0xFF) << 8 | (array[offset] & 0xFF));
               offset += 2;
            }
         }
         else if (fullChunk && this.blockStorage[i] != null) {
            this.blockStorage[i] = null;
         }
      }
      for (index = 0; index < this.blockStorage.length; ++index) {
         if ((bitMask & 1 << index) != 0x0 && this.blockStorage[index] != null) {
            // This is the store that getLightFor reads for BLOCK. It is read in every dimension,
            // while the sky store below is skipped without sky.
            final NibbleArray nibbles = this.blockStorage[index].getSkyLightStorage();
            System.arraycopy(array, offset, nibbles.getData(), 0, nibbles.getData().length);
            offset += nibbles.getData().length;
         }
      }
      if (hasSky) {
         for (index = 0; index < this.blockStorage.length; ++index) {
            if ((bitMask & 1 << index) != 0x0 && this.blockStorage[index] != null) {
               final NibbleArray nibbles = this.blockStorage[index].getBlockLightStorage();
               System.arraycopy(array, offset, nibbles.getData(), 0, nibbles.getData().length);
               offset += nibbles.getData().length;
            }
         }
      }
      if (fullChunk) {
         System.arraycopy(array, offset, this.biomeArray, 0, this.biomeArray.length);
      }
      for (int i = 0; i < this.blockStorage.length; ++i) {
         if (this.blockStorage[i] != null && (bitMask & 1 << i) != 0x0) {
            this.blockStorage[i].recalculateCounts();
         }
      }
      // Received data counts as populated and lit, so updateChunk will not run populateChunk. Only
      // the height map is rebuilt, because the light values came with the data.
      this.lit = true;
      this.terrainPopulated = true;
      this.rebuildHeightMap();
      for (final TileEntity tileEntity : this.tileEntityMap.values()) {
         tileEntity.clearCache();
      }
   }

   public boolean isLit() {
      return this.lit;
   }

   static {
      LOGGER = LogManager.getLogger();
   }

   /**
    * Both flags are set first, so a sky-less dimension ends lit without any work. Otherwise lit is
    * cleared again when the surrounding area is not loaded or any column fails fillSkyColumn, and
    * updateChunk calls this again later.
    */
   public void populateChunk() {
      this.terrainPopulated = true;
      this.lit = true;
      final BlockPos origin = new BlockPos(this.chunkX << 4, 0, this.chunkZ << 4);
      if (this.world.dimension.hasNoSky()) {
         return;
      }
      // Requires everything from one block outside the chunk, up to sea level, to be loaded,
      // because light checks reach into neighbours.
      if (this.world.isAreaLoaded(origin.offset(-1, 0, -1), origin.offset(16, this.world.getSeaLevel(), 16))) {
         columns:
         for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
               if (!this.fillSkyColumn(x, z)) {
                  this.lit = false;
                  break columns;
               }
            }
         }
         if (this.lit) {
            for (final Object facing : HorizontalDirections.HORIZONTAL) {
               // From the chunk's minimum corner, 16 steps toward a positive direction or 1 step
               // toward a negative one lands in the neighbour. Facing EAST reaches the east chunk,
               // whose WEST edge (local x = 0) is then re-filled.
               final int distance = (((Direction) facing).getAxisDirection() == FacingAxis.POSITIVE) ? 16 : 1;
               this.world.getChunkFromBlockCoords(origin.scaledOffset((Direction) facing, distance)).fillEdgeSkyLight(((Direction) facing).getOpposite());
            }
            this.markAllLightDirty();
         }
      }
      else {
         this.lit = false;
      }
   }

   public void resetRelightChecks() {
      this.relightProgress = 0;
   }

   public void setDirty(final boolean dirty) {
      this.dirty = dirty;
   }

   /**
    * In an absent section both light types report their full lightValue where the sky is visible,
    * and 0 otherwise. SKY reads the store written through setBlockLightValue and BLOCK the one
    * written through setSkyLightValue, matching setLightFor.
    */
   public int getLightFor(final LightType lightType, final BlockPos pos) {
      // full-bright mode reports maximum light everywhere
      if (MainScreen.instance.isFullBright()) {
         return 15;
      }
      final int x = pos.getX() & 15;
      final int y = pos.getY();
      final int z = pos.getZ() & 15;
      final ChunkSection2 section = this.blockStorage[y >> 4];
      if (section == null) {
         return this.canSeeSky(pos) ? lightType.lightValue : 0;
      }
      return (lightType == LightType.SKY) ? (this.world.dimension.hasNoSky() ? 0 : section.getBlockLightValue(x, y & 15, z)) : ((lightType == LightType.BLOCK) ? section.getSkyLightValue(x, y & 15, z) : lightType.lightValue);
   }

   public long getInhabitedTime() {
      return this.inhabitedTime;
   }

   public void markDirty() {
      this.dirty = true;
   }

   /**
    * Same slice range as getEntitiesOfTypeInBox. Parts are only examined when their owner's box
    * intersects and the owner is not the excluded entity; each part is then tested on its own, so
    * a part can be added even when its owner fails the predicate.
    */
   public void getEntitiesWithinBoxExcluding(final Entity excluded, final AxisBox axisBox, final List<Entity> list, final Predicate<? super Entity> predicate) {
      int minIndex = MathHelper.floor((axisBox.minY - 2.0) / 16.0);
      int maxIndex = MathHelper.floor((axisBox.maxY + 2.0) / 16.0);
      minIndex = MathHelper.clamp(minIndex, 0, this.entityLists.length - 1);
      maxIndex = MathHelper.clamp(maxIndex, 0, this.entityLists.length - 1);
      int index = minIndex;
      while (index <= maxIndex) {
         if (!this.entityLists[index].isEmpty()) {
            for (final Entity entity : this.entityLists[index]) {
               if (entity.getBoundingBox().intersects(axisBox) && entity != excluded) {
                  if (predicate == null || predicate.apply(entity)) {
                     list.add(entity);
                  }
                  final Entity[] parts = entity.getParts();
                  if (parts != null) {
                     for (int i = 0; i < parts.length; ++i) {
                        final Entity part = parts[i];
                        if (part != excluded && part.getBoundingBox().intersects(axisBox) && (predicate == null || predicate.apply(part))) {
                           list.add(part);
                        }
                     }
                  }
               }
            }
         }
         ++index;
      }
   }

   public BlockPos getPrecipitationHeightPos(final BlockPos pos) {
      // Column index from local x and z; x 3, z 2 gives 3 | 32 = 35.
      final int column = pos.getX() & 15 | (pos.getZ() & 15) << 4;
      if (new BlockPos(pos.getX(), this.precipitationCache[column], pos.getZ()).getY() == -999) {
         // Scans down from the top of the highest section to y = 1 for the first block whose
         // material blocks motion or reports isReplaceableByFluid, and caches one above it. When
         // none is found, -1 is cached and returned.
         final int startY = this.getTopFilledSegment() + 15;
         BlockPos current = new BlockPos(pos.getX(), startY, pos.getZ());
         int height = -1;
         while (current.getY() > 0 && height == -1) {
            final Material material = this.getBlock(current).getMaterial();
            if (material.blocksMotion() || material.isReplaceableByFluid()) {
               height = current.getY() + 1;
            }
            else {
               current = current.down();
            }
         }
         this.precipitationCache[column] = height;
      }
      return new BlockPos(pos.getX(), this.precipitationCache[column], pos.getZ());
   }

   public void setTileEntitiesActive(final boolean tileEntitiesActive) {
      this.tileEntitiesActive = tileEntitiesActive;
   }

   public World getWorld() {
      return this.world;
   }

   public Biome getBiomeAt(final BlockPos pos, final BiomeSource biomeSource) {
      final int x = pos.getX() & 15;
      final int z = pos.getZ() & 15;
      // & 255 turns the stored byte into 0..255, so the constructor's -1 reads as 255.
      int biomeId = this.biomeArray[z << 4 | x] & 255;
      // 255 marks a column whose biome has not been looked up yet
      if (biomeId == 255) {
         biomeId = biomeSource.getBiome(pos, Biome.DEFAULT).biomeId;
         this.biomeArray[z << 4 | x] = (byte)(biomeId & 255);
      }
      // An unknown id falls back to Biome.DEFAULT, but the raw id stays cached in biomeArray.
      final Biome biome = Biome.getBiome(biomeId);
      return (biome == null) ? Biome.DEFAULT : biome;
   }

   /**
    * Creating a missing section triggers a full skylight rebuild before the value is written. The
    * chunk is marked dirty even when nothing is written, as for SKY in a dimension without sky.
    */
   public void setLightFor(final LightType lightType, final BlockPos pos, final int value) {
      final int x = pos.getX() & 15;
      final int y = pos.getY();
      final int z = pos.getZ() & 15;
      ChunkSection2 chunkSection = this.blockStorage[y >> 4];
      if (chunkSection == null) {
         final ChunkSection2[] blockStorage = this.blockStorage;
         final int index = y >> 4;
         final ChunkSection2 newSection = new ChunkSection2(y >> 4 << 4, !this.world.dimension.hasNoSky());
         blockStorage[index] = newSection;
         chunkSection = newSection;
         this.rebuildSkylightMap();
      }
      this.dirty = true;

      if (lightType == LightType.SKY) {
         if (!this.world.dimension.hasNoSky()) {
            chunkSection.setBlockLightValue(x, y & 15, z, value);
         }
      } else if (lightType == LightType.BLOCK) {
         chunkSection.setSkyLightValue(x, y & 15, z, value);
      }
   }

   /**
    * Depends on chunkCoordY still holding the slice that addEntity recorded.
    */
   public void removeEntity(final Entity entity) {
      this.removeEntityFromList(entity, entity.chunkCoordY);
   }

   public int[] getHeightMap() {
      return this.heightMap;
   }

   public Map<BlockPos, TileEntity> getTileEntityMap() {
      return this.tileEntityMap;
   }

   /**
    * Non-forced: after needsSaveCheck has been set and 600 ticks have passed since lastUpdateTime
    * it returns true, otherwise it returns the dirty flag. With lastUpdateTime 1000 at tick 1500,
    * 1500 < 1600, so dirty decides. Forced: false only when the chunk is not dirty and either
    * needsSaveCheck is unset or the time equals lastUpdateTime.
    */
   public boolean needsSave(final boolean force) {
      if (force) {
         if ((!this.needsSaveCheck || this.world.getTotalWorldTime() == this.lastUpdateTime) && !this.dirty) {
            return false;
         }
      }
      else if (!this.needsSaveCheck || this.world.getTotalWorldTime() < this.lastUpdateTime + 600L) {
         return this.dirty;
      }
      return true;
   }

   /**
    * A chunk of this class never reports itself as empty.
    */
   public boolean isEmpty() {
      return false;
   }

   public boolean isTileEntitiesActive() {
      return this.tileEntitiesActive;
   }

   /**
    * World and position are set on the tile entity in every case, but it is stored only when the
    * block at pos is a ContainerFactory. A previous entry at pos is flagged as removed and
    * replaced, and the new one has its removed flag cleared.
    */
   public void setTileEntity(final BlockPos pos, final TileEntity tileEntity) {
      tileEntity.setWorld(this.world);
      tileEntity.setPos(pos);
      if (this.getBlock(pos) instanceof ContainerFactory) {
         if (this.tileEntityMap.containsKey(pos)) {
            this.tileEntityMap.get(pos).markRemoved();
         }
         tileEntity.clearRemoved();
         this.tileEntityMap.put(pos, tileEntity);
      }
   }

   public void setLastUpdateTime(final long lastUpdateTime) {
      this.lastUpdateTime = lastUpdateTime;
   }

   /**
    * Copies the section references into the existing array; on a length mismatch it logs and
    * changes nothing.
    */
   public void setBlockStorage(final ChunkSection2[] array) {
      if (this.blockStorage.length != array.length) {
         Chunk.LOGGER.warn(AbilityKeys.strings[0x13f8 & 0x6df5] + array.length + AbilityKeys.strings[~0x480a & 0x1f9] + this.blockStorage.length);
      } else {
         for (int i = 0; i < this.blockStorage.length; ++i) {
            this.blockStorage[i] = array[i];
         }
      }
   }

   /**
    * Copies generated blocks from a flat grid indexed x * 4096 + z * 256 + y, so x 1, z 2, y 3
    * reads entry 4611. Air is skipped, so sections stay null until a non-air block needs one.
    * Neither the height map nor any light is built here.
    */
   public Chunk(final World world, final ChunkPrimer blockStateGrid, final int chunkX, final int chunkZ) {
      this(world, chunkX, chunkZ);
      final int height = 256;
      final boolean hasSky = !world.dimension.hasNoSky();
      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            for (int y = 0; y < height; ++y) {
               final BlockState2 state = blockStateGrid.get(x * height * 16 | z * height | y);
               if (state.getBlock().getMaterial() != Material.AIR) {
                  final int sectionIndex = y >> 4;
                  if (this.blockStorage[sectionIndex] == null) {
                     this.blockStorage[sectionIndex] = new ChunkSection2(sectionIndex << 4, hasSky);
                  }
                  this.blockStorage[sectionIndex].setBlockState(x, y & 15, z, state);
               }
            }
         }
      }
   }

   /**
    * Recomputes only the height map and lowestHeight, with the same scan as rebuildSkylightMap but
    * without touching stored light. A column with no opaque block keeps its old value.
    */
   private void rebuildHeightMap() {
      final int topSegment = this.getTopFilledSegment();
      this.lowestHeight = Integer.MAX_VALUE;
      for (int x = 0; x < 16; ++x) {
         for (int z = 0; z < 16; ++z) {
            this.precipitationCache[x + (z << 4)] = -999;
            int y = topSegment + 16;
            while (y > 0) {
               if (this.getBlockInternal(x, y - 1, z).getLightOpacity() == 0) {
                  --y;
               }
               else {
                  this.heightMap[z << 4 | x] = y;
                  if (y < this.lowestHeight) {
                     this.lowestHeight = y;
                     break;
                  }
                  break;
               }
            }
         }
      }
      this.dirty = true;
   }

   /**
    * Stores through setTileEntity and registers with the world only while tile entities are
    * active; otherwise onChunkLoad registers it later.
    */
   public void addTileEntity(final TileEntity tileEntity) {
      this.setTileEntity(tileEntity.getPos(), tileEntity);
      if (this.tileEntitiesActive) {
         this.world.addTileEntity(tileEntity);
      }
   }

   /**
    * The index is clamped to 0..15, matching the clamping in addEntity.
    */
   public void removeEntityFromList(final Entity entity, int index) {
      if (index < 0) {
         index = 0;
      }
      if (index >= this.entityLists.length) {
         index = this.entityLists.length - 1;
      }
      this.entityLists[index].remove(entity);
   }
}
