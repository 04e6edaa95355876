/*
 * Maps each chunk column to the players watching it. Each player watches a square of radius
 * viewDistance chunks around the chunk they are in. PlayerChunk entries are created on demand and
 * stored both in a LongHashMap keyed by packed coordinates and in allChunks. Joining, moving,
 * leaving and view-distance changes add the player to or remove the player from those entries.
 * Block changes go through markBlockForUpdate into the queue in chunksToUpdate, which
 * updatePlayers flushes and then clears. addNearbyChunks reorders each player's pending chunks
 * into a spiral from the centre outward.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlayerChunkMap {
   /**
    * Players added through addPlayer; setViewDistance iterates over a copy of this list.
    */
   private final List<EntityPlayerMP> players;

   static final Logger logger = LogManager.getLogger();

   // Re-orders the player's pending chunks so they are sent in a spiral outward from the player's chunk.
   public void addNearbyChunks(EntityPlayerMP player) {
      // A snapshot is taken because pendingChunks is cleared and rebuilt. Only positions already
      // pending are put back, and pending chunks outside the square are not restored.
      List list = Lists.newArrayList(player.pendingChunks);
      int direction = 0;
      int viewRadius = this.viewDistance;
      int chunkX = (int)player.posX >> 4;
      int chunkZ = (int)player.posZ >> 4;
      int offsetX = 0;
      int offsetZ = 0;
      // Visiting a position with create=true makes a PlayerChunk, and loads its chunk, if none
      // exists yet.
      ChunkPos centerPos = this.getOrCreateChunk(chunkX, chunkZ, true).pos;
      player.pendingChunks.clear();
      if(list.contains(centerPos)) {
         player.pendingChunks.add(centerPos);
      }

      // Legs grow 1,1,2,2,... while turning through DIRECTIONS. With radius 1 the walk goes +x 1,
      // +z 1, -x 2, -z 2, then the final +x 2, visiting all 8 chunks around the centre.
      for(int len = 1; len <= viewRadius * 2; ++len) {
         for(int step = 0; step < 2; ++step) {
            int[] dir = this.DIRECTIONS[direction++ % 4];

            for(int n = 0; n < len; ++n) {
               offsetX += dir[0];
               offsetZ += dir[1];
               ChunkPos pos = this.getOrCreateChunk(chunkX + offsetX, chunkZ + offsetZ, true).pos;
               if(list.contains(pos)) {
                  player.pendingChunks.add(pos);
               }
            }
         }
      }

      // 2*2r legs were taken, so this is always 0 and the last leg runs along +x to finish the
      // square.
      direction = direction % 4;

      for(int n = 0; n < viewRadius * 2; ++n) {
         offsetX += this.DIRECTIONS[direction][0];
         offsetZ += this.DIRECTIONS[direction][1];
         ChunkPos pos = this.getOrCreateChunk(chunkX + offsetX, chunkZ + offsetZ, true).pos;
         if(list.contains(pos)) {
            player.pendingChunks.add(pos);
         }
      }

   }

   public boolean hasChunk(int x, int z) {
      // Returns true only for an existing entry, and never creates one.
      return this.chunks.get((long)x + 2147483647L | (long)z + 2147483647L << 32) != null;
   }

   private PlayerChunk getOrCreateChunk(int x, int z, boolean create) {
      // Both chunk coordinates packed into a single long key
      long i = (long)x + 2147483647L | (long)z + 2147483647L << 32;
      PlayerChunk playerchunk = (PlayerChunk)this.chunks.get(i);
      if(playerchunk == null && create) {
         playerchunk = new PlayerChunk(this, x, z);
         this.chunks.put(i, playerchunk);
         this.allChunks.add(playerchunk);
      }

      return playerchunk;
   }

   public void setViewDistance(int viewDistance) {
      // The requested value is clamped to 3..32, so 40 becomes 32, and an unchanged result does
      // nothing.
      int i = MathHelper.clamp(viewDistance, 3, 32);
      if(i != this.viewDistance) {
         int j = i - this.viewDistance;

         for(EntityPlayerMP entityplayer : Lists.newArrayList(this.players)) {
            int k = (int)entityplayer.posX >> 4;
            int l = (int)entityplayer.posZ >> 4;
            // When growing, the player is added to every chunk of the new square where they are
            // not already present.
            if(j > 0) {
               for(int j1 = k - i; j1 <= k + i; ++j1) {
                  for(int k1 = l - i; k1 <= l + i; ++k1) {
                     PlayerChunk playerchunk = this.getOrCreateChunk(j1, k1, true);
                     if(!playerchunk.players.contains(entityplayer)) {
                        playerchunk.addPlayer(entityplayer);
                     }
                  }
               }
            } else {
               // When shrinking, the loop walks the old square and drops chunks outside the new
               // one; from 10 to 8, chunks with an offset of 9 or 10 on either axis are removed.
               // viewDistance is only changed afterward, so the old radius is still available
               // here.
               for(int l1 = k - this.viewDistance; l1 <= k + this.viewDistance; ++l1) {
                  for(int i2 = l - this.viewDistance; i2 <= l + this.viewDistance; ++i2) {
                     if(!this.isInRange(l1, i2, k, l, i)) {
                        this.getOrCreateChunk(l1, i2, true).removePlayer(entityplayer);
                     }
                  }
               }
            }
         }

         this.viewDistance = i;
      }

   }

   public void addPlayer(EntityPlayerMP player) {
      int i = (int)player.posX >> 4;
      int j = (int)player.posZ >> 4;
      // Records the position that movePlayer and removePlayer treat as the centre of the current
      // registration.
      player.lastSentDistance = player.posX;
      player.fallDistance = player.posZ;

      // Registers the player in (2r+1)^2 chunks, which is 441 for r=10.
      for(int k = i - this.viewDistance; k <= i + this.viewDistance; ++k) {
         for(int l = j - this.viewDistance; l <= j + this.viewDistance; ++l) {
            PlayerChunk playerchunk = this.getOrCreateChunk(k, l, true);
            playerchunk.addPlayer(player);
         }
      }

      this.players.add(player);
      this.addNearbyChunks(player);
   }

   private boolean isInRange(int x, int z, int centerX, int centerZ, int radius) {
      int j = x - centerX;
      int k = z - centerZ;
      // Square check on both axes; with centre (0,0) and radius 2, (2,-2) is in range and (3,0) is
      // not.
      return j >= -radius && j <= radius?k >= -radius && k <= radius:false;
   }

   public static int chunkToBlockCoord(int chunkCoord) {
      return chunkCoord * 16 - 16;
   }

   public void updatePlayers() {
      long now = this.world.getTotalWorldTime();
      // More than 8000 ticks since the last full pass flushes every entry and updates its
      // inhabited time; otherwise only queued entries are flushed.
      if(now - this.lastUpdateTime > 8000L) {
         this.lastUpdateTime = now;

         for(int i = 0; i < this.allChunks.size(); ++i) {
            PlayerChunk playerchunk = this.allChunks.get(i);
            playerchunk.flushChanges();
            playerchunk.updateInhabitedTime();
         }
      } else {
         for(int i = 0; i < this.chunksToUpdate.size(); ++i) {
            PlayerChunk playerchunk1 = this.chunksToUpdate.get(i);
            playerchunk1.flushChanges();
         }
      }

      // Flushed entries leave the queue here; addDirtyBlock queues them again on their next
      // change.
      this.chunksToUpdate.clear();
      if(this.players.isEmpty()) {
         if(!this.world.dimension.canSetSpawn()) {
            this.world.chunkProvider.queueLoadedChunks();
         }
      }

   }

   public void markBlockForUpdate(BlockPos pos) {
      int i = pos.getX() >> 4;
      int j = pos.getZ() >> 4;
      // create=false means changes in chunks nobody watches are not recorded.
      PlayerChunk playerchunk = this.getOrCreateChunk(i, j, false);
      if(playerchunk != null) {
         // &15 gives the position inside the chunk even for negatives: block x -1 lies in chunk -1
         // at local x 15.
         playerchunk.addDirtyBlock(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
      }

   }

   public void movePlayer(EntityPlayerMP player) {
      int i = (int)player.posX >> 4;
      int j = (int)player.posZ >> 4;
      double deltaX = player.lastSentDistance - player.posX;
      double deltaZ = player.fallDistance - player.posZ;
      double distance = deltaX * deltaX + deltaZ * deltaZ;
      // Nothing happens until the player has moved 8 blocks horizontally, a squared distance of
      // 64. Moving to (6,6) from a recorded (0,0) gives 72, but both positions are in chunk 0, so
      // nothing changes and the recorded position is kept.
      if(distance >= 64.0D) {
         int k = (int)player.lastSentDistance >> 4;
         int l = (int)player.fallDistance >> 4;
         int i1 = this.viewDistance;
         int j1 = i - k;
         int k1 = j - l;
         if(j1 != 0 || k1 != 0) {
            for(int l1 = i - i1; l1 <= i + i1; ++l1) {
               for(int i2 = j - i1; i2 <= j + i1; ++i2) {
                  // Adds the player to chunks in the new square that were outside the old one.
                  if(!this.isInRange(l1, i2, k, l, i1)) {
                     this.getOrCreateChunk(l1, i2, true).addPlayer(player);
                  }

                  // Shifting by the chunk delta walks the old square; moving from chunk 0 to 1
                  // with radius 2 adds column x=3 and removes column x=-2.
                  if(!this.isInRange(l1 - j1, i2 - k1, i, j, i1)) {
                     PlayerChunk playerchunk = this.getOrCreateChunk(l1 - j1, i2 - k1, false);
                     if(playerchunk != null) {
                        playerchunk.removePlayer(player);
                     }
                  }
               }
            }

            this.addNearbyChunks(player);
            // The recorded position moves only when the player changes chunk, so later deltas stay
            // measured from the registered centre.
            player.lastSentDistance = player.posX;
            player.fallDistance = player.posZ;
         }

      }
   }

   public void removePlayer(EntityPlayerMP player) {
      // Uses the recorded centre rather than the current position, because the player's entries
      // were registered around it.
      int i = (int)player.lastSentDistance >> 4;
      int j = (int)player.fallDistance >> 4;

      for(int k = i - this.viewDistance; k <= i + this.viewDistance; ++k) {
         for(int l = j - this.viewDistance; l <= j + this.viewDistance; ++l) {
            PlayerChunk playerchunk = this.getOrCreateChunk(k, l, false);
            if(playerchunk != null) {
               playerchunk.removePlayer(player);
            }
         }
      }

      this.players.remove(player);
   }

   public ServerWorld getWorldServer() {
      return this.world;
   }

   public boolean isPlayerWatchingChunk(EntityPlayerMP player, int chunkX, int chunkZ) {
      PlayerChunk playerchunk = this.getOrCreateChunk(chunkX, chunkZ, false);
      // The player counts as watching only after the chunk has left their pending list.
      return playerchunk != null && playerchunk.players.contains(player) && !player.pendingChunks.contains(playerchunk.pos);
   }

   final ServerWorld world;
   final List<PlayerChunk> chunksToUpdate = Lists.newArrayList();
   final LongHashMap chunks = new LongHashMap();
   private int viewDistance;
   final List<PlayerChunk> allChunks = Lists.newArrayList();
   private long lastUpdateTime;

   public PlayerChunkMap(ServerWorld world) {
      this.players = Lists.newArrayList();
      // DIRECTIONS and players must be set before setViewDistance runs, because it iterates over
      // players and uses getOrCreateChunk. viewDistance starts at 0, so the first call always
      // counts as growth.
      this.DIRECTIONS = new int[][]{{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
      this.world = world;
      this.setViewDistance(world.getServer().getPlayerList().getViewDistance());
   }

   private final int[][] DIRECTIONS;
}
