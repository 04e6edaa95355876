/*
 * Tracks the players watching one chunk column and the block changes waiting to be sent to them.
 * PlayerChunkMap creates one instance per watched chunk, and creating it loads the chunk.
 * addPlayer and removePlayer keep the watcher list and each player's pendingChunks in step. The
 * last removal detaches the entry from the map and schedules the chunk to unload. addDirtyBlock
 * records changes and queues the entry in the map's chunksToUpdate. flushChanges turns those
 * changes into packets and then resets the record. Inhabited time builds up from lastUpdateTime to
 * the world time of each removal or periodic update.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

class PlayerChunk {
   final List<EntityPlayerMP> players;
   final ChunkPos pos;
   /**
    * Up to 64 packed local block positions; only the first changeCount slots hold data.
    */
   private final short[] changes;
   private int changeCount;
   /**
    * Bit n set means section n, which covers block y from 16n to 16n+15, has at least one change.
    */
   private int changedSectionFilter;
   final PlayerChunkMap playerChunkMap;
   /**
    * World time from which the next addInhabitedTime call counts.
    */
   private long lastUpdateTime;

   public PlayerChunk(PlayerChunkMap chunkMap, int x, int z) {
      this.playerChunkMap = chunkMap;
      this.players = Lists.newArrayList();
      this.changes = new short[64];
      this.pos = new ChunkPos(x, z);
      chunkMap.getWorldServer().chunkProvider.loadChunk(x, z);
   }

   public void addPlayer(EntityPlayerMP player) {
      if(this.players.contains(player)) {
         // A repeated add only logs at debug level and changes nothing.
         PlayerChunkMap.logger.debug(StringTable3.strings[0x2299 & ~0x7366], new Object[]{player, Integer.valueOf(this.pos.chunkX), Integer.valueOf(this.pos.chunkZ)});
      } else {
         if(this.players.isEmpty()) {
            // The first watcher starts the clock, so time spent with no watchers is not added to
            // inhabited time.
            this.lastUpdateTime = this.playerChunkMap.world.getTotalWorldTime();
         }

         this.players.add(player);
         // The chunk stays pending for this player until it is sent, and sendToPlayers skips such
         // players.
         player.pendingChunks.add(this.pos);
      }

   }

   public void removePlayer(EntityPlayerMP player) {
      if(this.players.contains(player)) {
         Chunk chunk = this.playerChunkMap.world.getChunkAt(this.pos.chunkX, this.pos.chunkZ);
         if(chunk.isFullyReady()) {
            player.connection.sendPacket(new ChunkSectionBuilder(chunk, true, 0));
         }

         this.players.remove(player);
         player.pendingChunks.remove(this.pos);
         if(this.players.isEmpty()) {
            // Builds the same key as PlayerChunkMap.getOrCreateChunk, so the right map entry is
            // removed.
            long i = (long)this.pos.chunkX + 2147483647L | (long)this.pos.chunkZ + 2147483647L << 32;
            this.addInhabitedTime(chunk);
            this.playerChunkMap.chunks.remove(i);
            this.playerChunkMap.allChunks.remove(this);
            // Only an entry with recorded changes was queued by addDirtyBlock, so only then is
            // there something to dequeue.
            if(this.changeCount > 0) {
               this.playerChunkMap.chunksToUpdate.remove(this);
            }

            this.playerChunkMap.getWorldServer().chunkProvider.scheduleChunkUnload(this.pos.chunkX, this.pos.chunkZ);
         }
      }

   }

   private void addInhabitedTime(Chunk chunk) {
      // Adds the ticks elapsed since the clock started; for example, lastUpdateTime 1000 and world
      // time 1600 add 600 and restart the clock at 1600.
      chunk.setInhabitedTime(chunk.getInhabitedTime() + this.playerChunkMap.world.getTotalWorldTime() - this.lastUpdateTime);
      this.lastUpdateTime = this.playerChunkMap.world.getTotalWorldTime();
   }

   public void addDirtyBlock(int x, int y, int z) {
      // The first change since the last flush queues this entry once; flushChanges sets
      // changeCount back to 0, so the next change queues it again.
      if(this.changeCount == 0) {
         this.playerChunkMap.chunksToUpdate.add(this);
      }

      // For y=70, y>>4 is 4, so bit 16 is set.
      this.changedSectionFilter |= 1 << (y >> 4);
      // Once 64 positions are stored, later changes only widen the section mask, and the full
      // buffer makes flushChanges resend whole sections.
      if(this.changeCount < 64) {
         // Local block position packed as x (4 bits), z (4 bits), y (8 bits)
         short short1 = (short)(x << 12 | z << 8 | y);

         // A linear scan drops duplicate positions, so a block changed twice is stored once.
         for(int i = 0; i < this.changeCount; ++i) {
            if(this.changes[i] == short1) {
               return;
            }
         }

         this.changes[this.changeCount++] = short1;
      }

   }

   public void sendToPlayers(Packet2 packetIn) {
      for(int i = 0; i < this.players.size(); ++i) {
         EntityPlayerMP entityplayer = this.players.get(i);
         if(!entityplayer.pendingChunks.contains(this.pos)) {
            entityplayer.connection.sendPacket(packetIn);
         }
      }

   }

   public void flushChanges() {
      if(this.changeCount != 0) {
         int i;
         int j;
         int k;
         if(this.changeCount == 1) {
            // The &15 mask undoes sign extension: x of 9 makes the short negative, >>12 then gives
            // -7, and &15 restores 9.
            i = (this.changes[0] >> 12 & 15) + this.pos.chunkX * 16;
            j = this.changes[0] & 255;
            k = (this.changes[0] >> 8 & 15) + this.pos.chunkZ * 16;
            BlockPos blockpos = new BlockPos(i, j, k);
            this.sendToPlayers(new SPacketBlockChange(this.playerChunkMap.world, blockpos));
            if(this.playerChunkMap.world.getBlockState(blockpos).getBlock().hasTileEntity()) {
               this.sendTileEntity(this.playerChunkMap.world.getTileEntity(blockpos));
            }
         } else if(this.changeCount == 64) {
            // i and j are the block x and z of the chunk's corner; k becomes the base y of each
            // flagged section.
            i = this.pos.chunkX * 16;
            j = this.pos.chunkZ * 16;
            // A full buffer sends the flagged sections whole instead of block by block, then
            // resends tile entities found in each flagged 16-block cube.
            this.sendToPlayers(new ChunkSectionBuilder(this.playerChunkMap.world.getChunkAt(this.pos.chunkX, this.pos.chunkZ), false, this.changedSectionFilter));

            for(int l1 = 0; l1 < 16; ++l1) {
               if((this.changedSectionFilter & 1 << l1) != 0) {
                  k = l1 << 4;
                  List list1 = this.playerChunkMap.world.getTileEntitiesIn(i, k, j, i + 16, k + 16, j + 16);

                  for(int i2 = 0; i2 < list1.size(); ++i2) {
                     this.sendTileEntity((TileEntity)list1.get(i2));
                  }
               }
            }
         } else {
            // Sends one packet for 2 to 63 changes, then sends the tile entity of each changed
            // block that has one.
            this.sendToPlayers(new SPacketMultiBlockChange(this.changeCount, this.changes, this.playerChunkMap.world.getChunkAt(this.pos.chunkX, this.pos.chunkZ)));

            for(int j1 = 0; j1 < this.changeCount; ++j1) {
               i = (this.changes[j1] >> 12 & 15) + this.pos.chunkX * 16;
               j = this.changes[j1] & 255;
               k = (this.changes[j1] >> 8 & 15) + this.pos.chunkZ * 16;
               BlockPos blockpos1 = new BlockPos(i, j, k);
               if(this.playerChunkMap.world.getBlockState(blockpos1).getBlock().hasTileEntity()) {
                  this.sendTileEntity(this.playerChunkMap.world.getTileEntity(blockpos1));
               }
            }
         }

         // Clearing both fields lets addDirtyBlock queue this entry again on its next change.
         this.changeCount = 0;
         this.changedSectionFilter = 0;
      }
   }

   private void sendTileEntity(TileEntity tileEntity) {
      // A missing tile entity or a null update packet sends nothing.
      if(tileEntity != null) {
         Packet2 packet = tileEntity.getUpdatePacket();
         if(packet != null) {
            this.sendToPlayers(packet);
         }
      }

   }

   /**
    * PlayerChunkMap calls this during its periodic full pass over all entries.
    */
   public void updateInhabitedTime() {
      this.addInhabitedTime(this.playerChunkMap.world.getChunkAt(this.pos.chunkX, this.pos.chunkZ));
   }
}
