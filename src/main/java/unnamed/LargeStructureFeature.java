package unnamed;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Temples. The world is cut into regions of "distance" chunks (32 when not given); each region
 * has one temple, in a chunk picked from the world seed at least 8 chunks from the next region,
 * where the middle of that chunk is desert, jungle or swamp. A temple is a room of cobblestone 9
 * blocks square and 5 high with a doorway in its north wall and a loot chest on its floor,
 * standing on the ground it finds where it is first built.
 */
public class LargeStructureFeature extends FeatureGenerator {
   private static final List<Biome> BIOMES = Arrays.asList(Biome.desert, Biome.jungle, Biome.SWAMPLAND);
   private int distance = 32;

   public LargeStructureFeature(Map<String, String> options) {
      if (options != null && options.containsKey(StringTableQ.strings[0xe])) {
         try {
            this.distance = Math.max(9, Integer.parseInt(options.get(StringTableQ.strings[0xe])));
         } catch (NumberFormatException e) {
            // An unreadable value keeps the default.
         }
      }
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      int regionX = Math.floorDiv(chunkX, this.distance);
      int regionZ = Math.floorDiv(chunkZ, this.distance);
      Random region = new Random(regionX * 341873128712L + regionZ * 132897987541L + this.world.getSeed() + 14357617L);
      int range = this.distance - 8;
      return chunkX == regionX * this.distance + region.nextInt(range) && chunkZ == regionZ * this.distance + region.nextInt(range)
            && BIOMES.contains(this.world.getBiomeSource().getBiome(new PackedVec3((chunkX << 4) + 8, 0, (chunkZ << 4) + 8)));
   }

   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) + 4;
      int z = (chunkZ << 4) + 4;
      List<StructurePiece> pieces = Lists.newArrayList();
      pieces.add(new Temple(new BoundingBox(x, 64, z, x + 8, 68, z + 8)));
      return pieces;
   }

   /**
    * The temple: cobblestone walls, floor and roof round air, filled down to the ground under its
    * floor.
    */
   public static class Temple extends StructurePiece2 {
      public Temple() {
      }

      Temple(BoundingBox box) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         if (this.groundLevel < 0) {
            this.groundLevel = this.getAverageGroundLevel(world, area);
            if (this.groundLevel < 0) {
               return true;
            }
            this.boundingBox.offset(0, this.groundLevel - this.boundingBox.minY, 0);
         }
         // cobblestone is block 4 and air block 0
         BlockState2 cobble = Block.getById(4).getDefaultState();
         BlockState2 air = Block.getById(0).getDefaultState();
         this.fillHollowBox(world, area, 0, 0, 0, 8, 4, 8, cobble, air, false);
         this.fillHollowBox(world, area, 4, 1, 0, 4, 2, 0, air, air, false);
         this.placeLootBlock(world, area, rand, 4, 1, 6, DungeonFeature.LOOT, 8);
         for (int x = 0; x <= 8; ++x) {
            for (int z = 0; z <= 8; ++z) {
               this.fillColumnDown(world, cobble, x, -1, z, area);
            }
         }
         return true;
      }
   }
}
