package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A generator of large structures. While chunks are generated (MapGenBase.generate) every chunk
 * in range is asked once whether a structure starts there; a structure that starts is laid out
 * at once as a list of pieces, and each piece is built later, chunk by chunk, as
 * generateStructure reaches the chunks its box overlaps. The pieces are kept in the world's
 * saved data, so a world opened again goes on with the same pieces where they settled.
 */
public abstract class FeatureGenerator extends MapGenBase {
   /** The pieces of every structure begun so far, by the packed coordinates of its start chunk. */
   protected final Map<Long, List<StructurePiece>> structures = Maps.newHashMap();
   /** The same structures as the world saves them, under this generator's class name; read at the first chunk. */
   private Data data;

   /** Whether a structure starts in this chunk; random is already seeded for the chunk. */
   protected abstract boolean canStartAt(int chunkX, int chunkZ);

   /** Lays out the pieces of a structure starting in this chunk. */
   protected abstract List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ);

   @Override
   protected void carve(World world, int x, int z, int chunkX, int chunkZ, ChunkPrimer primer) {
      if (this.data == null) {
         this.data = (Data) world.loadMapData(Data.class, this.getClass().getSimpleName());
         if (this.data == null) {
            this.data = new Data(this.getClass().getSimpleName());
            world.setMapData(this.data.name, this.data);
         }
         for (String saved : this.data.features.keySet()) {
            ListTag list = this.data.features.getList(saved, 10);
            List<StructurePiece> pieces = Lists.newArrayList();
            for (int i = 0; i < list.size(); ++i) {
               pieces.add(StructureRegistry.create(world, list.get(i)));
            }
            this.structures.put(Long.parseLong(saved), pieces);
         }
      }
      long key = ChunkPos.pack(x, z);
      if (!this.structures.containsKey(key)) {
         // One draw per visited chunk keeps the sequence independent of which chunks start one.
         this.random.nextInt();
         if (this.canStartAt(x, z)) {
            this.structures.put(key, this.createPieces(world, this.random, x, z));
            this.data.save(key, this.structures.get(key));
         }
      }
   }

   /**
    * Builds the parts of every structure that fall in the 16x16 columns offset by 8 from the
    * chunk, where decoration happens; true when any structure reached them.
    */
   public boolean generateStructure(World world, Random random, ChunkPos chunk) {
      int x = chunk.chunkX * 16 + 8;
      int z = chunk.chunkZ * 16 + 8;
      BoundingBox area = new BoundingBox(x, 0, z, x + 15, 255, z + 15);
      boolean generated = false;
      for (Map.Entry<Long, List<StructurePiece>> structure : this.structures.entrySet()) {
         for (StructurePiece piece : structure.getValue()) {
            if (piece.getBoundingBox().intersects(area)) {
               piece.postProcess(world, random, area);
               generated = true;
               // The piece may have settled on the ground: kept as it now is.
               this.data.save(structure.getKey(), structure.getValue());
            }
         }
      }
      return generated;
   }

   /** Whether pos lies in a piece of any structure begun so far. */
   public boolean isInsideStructure(BlockPos pos) {
      for (List<StructurePiece> pieces : this.structures.values()) {
         for (StructurePiece piece : pieces) {
            if (piece.getBoundingBox().contains(pos)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * The lowest corner of the first piece of the structure nearest to pos, among those begun so
    * far; null when none has begun.
    */
   public BlockPos findNearestStructure(World world, BlockPos pos) {
      this.world = world;
      BlockPos nearest = null;
      double best = Double.MAX_VALUE;
      for (List<StructurePiece> pieces : this.structures.values()) {
         if (pieces.isEmpty()) {
            continue;
         }
         BoundingBox box = pieces.get(0).getBoundingBox();
         double dx = (box.minX + box.maxX) / 2 - pos.getX();
         double dz = (box.minZ + box.maxZ) / 2 - pos.getZ();
         double distance = dx * dx + dz * dz;
         if (distance < best) {
            best = distance;
            nearest = box.toPacked();
         }
      }
      return nearest;
   }

   /**
    * The structures of one generator as the world keeps them: the tags of each one's pieces
    * (StructurePiece.createTag), under its packed start chunk.
    */
   public static class Data extends NamedTask {
      private CompoundTag features = new CompoundTag();

      public Data(String name) {
         super(name);
      }

      /** Keeps the pieces of the structure starting at key, written with the world's data. */
      void save(long key, List<StructurePiece> pieces) {
         ListTag list = new ListTag();
         for (StructurePiece piece : pieces) {
            list.add(piece.createTag());
         }
         this.features.put(String.valueOf(key), list);
         this.finish();
      }

      @Override
      public void onTick(CompoundTag tag) {
         this.features = tag.getCompound(ShaderStrings.strings[0x3a4]);
      }

      @Override
      public void onEvent(CompoundTag tag) {
         tag.put(ShaderStrings.strings[0x3a4], this.features);
      }
   }
}
