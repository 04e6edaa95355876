/*
 * Stores one 16 by 16 by 16 block section as char state ids indexed y<<8 | z<<4 | x, plus sky
 * light and, optionally, block light. It keeps two counts, blocks that are not air and blocks
 * whose isSpreadable is true; isEmpty and hasTickingBlocks read them. setBlockState keeps them
 * current, while replacing the id array through setBlockData needs a call to recalculateCounts
 * before those answers are right again.
 */
package unnamed;

import java.util.List;

public class ChunkSection2 {
   /**
    * Cached count read by isEmpty; it is only as current as the last setBlockState or
    * recalculateCounts.
    */
   private int nonEmptyBlockCount;
   private char[] blockIds;
   private int tickingBlockCount;
   private final int yLocation;
   private NibbleArray blockLightStorage;
   private NibbleArray skyLightStorage;

   /**
    * Counts are updated by removing the old block's share and adding the new one's; blockAir
    * counts as empty here.
    */
   public void setBlockState(int x, int y, int z, BlockState2 BlockState) {
      Block oldBlock = this.getBlockState(x, y, z).getBlock();
      Block newBlock = BlockState.getBlock();
      if (oldBlock != Registry.blockAir) {
         --this.nonEmptyBlockCount;
         if (oldBlock.isSpreadable()) {
            --this.tickingBlockCount;
         }
      }

      if (newBlock != Registry.blockAir) {
         ++this.nonEmptyBlockCount;
         if (newBlock.isSpreadable()) {
            ++this.tickingBlockCount;
         }
      }

      this.blockIds[y << 8 | z << 4 | x] = (char)Block.STATE_IDS.getId(BlockState);
   }

   public int getBlockMetadata(int x, int y, int z) {
      BlockState2 state = this.getBlockState(x, y, z);
      return state.getBlock().getMetaFromState(state);
   }

   public void setSkyLightStorage(NibbleArray skyLightStorage) {
      this.skyLightStorage = skyLightStorage;
   }

   public boolean hasTickingBlocks() {
      return this.tickingBlockCount > 0;
   }

   public void setBlockLightValue(int x, int y, int z, int blockLight) {
      this.blockLightStorage.set(x, y, z, blockLight);
   }

   public NibbleArray getBlockLightStorage() {
      return this.blockLightStorage;
   }

   public void setBlockData(char[] charArray) {
      this.blockIds = charArray;
   }

   public void setSkyLightValue(int x, int y, int z, int skyLight) {
      this.skyLightStorage.set(x, y, z, skyLight);
   }

   public int getYLocation() {
      return this.yLocation;
   }

   public void recalculateCounts() {
      // State ids index into this list; ids past its end count as non-empty but never as ticking.
      List BlockStateList = Block.STATE_IDS.getValues();
      int blockStateListSize = BlockStateList.size();
      int nonEmpty = 0;
      int ticking = 0;

      for (int y = 0; y < 16; ++y) {
         int yOffset = y << 8;

         for (int z = 0; z < 16; ++z) {
            int yzOffset = yOffset | z << 4;

            for (int x = 0; x < 16; ++x) {
               char stateId = this.blockIds[yzOffset | x];
               // Id 0 is the only id treated as empty here, unlike setBlockState, which compares
               // against blockAir.
               if (stateId > 0) {
                  ++nonEmpty;
                  if (stateId < blockStateListSize) {
                     BlockState2 state = (BlockState2)BlockStateList.get(stateId);
                     if (state != null && state.getBlock().isSpreadable()) {
                        ++ticking;
                     }
                  }
               }
            }
         }
      }

      this.nonEmptyBlockCount = nonEmpty;
      this.tickingBlockCount = ticking;
   }

   public boolean isEmpty() {
      return this.nonEmptyBlockCount == 0;
   }

  
   public BlockState2 getBlockState(int x, int y, int z) {
      // Ids with no known state read back as the blockAir default state.
      BlockState2 state = (BlockState2)Block.STATE_IDS.getById(this.blockIds[y << 8 | z << 4 | x]);
      return state != null ? state : Registry.blockAir.getDefaultState();
   }

  
   public Block getBlock(int x, int y, int z) {
      return this.getBlockState(x, y, z).getBlock();
   }

   /**
    * Sky light storage is always allocated; block light storage exists only when withBlockLight is
    * true or setBlockLightStorage supplies it, and the block light getters and setters need it.
    */
   public ChunkSection2(int yLocation, boolean withBlockLight) {
      this.yLocation = yLocation;
      this.blockIds = new char[4096];
      this.skyLightStorage = new NibbleArray();
      if (withBlockLight) {
         this.blockLightStorage = new NibbleArray();
      }
   }

   public int getSkyLightValue(int x, int y, int z) {
      return this.skyLightStorage.get(x, y, z);
   }

   /**
    * Returns the live array, so writes to it bypass the cached counts.
    */
   public char[] getBlockData() {
      return this.blockIds;
   }

   public NibbleArray getSkyLightStorage() {
      return this.skyLightStorage;
   }

   public int getBlockLightValue(int x, int y, int z) {
      return this.blockLightStorage.get(x, y, z);
   }

   public void setBlockLightStorage(NibbleArray blockLightStorage) {
      this.blockLightStorage = blockLightStorage;
   }

}
