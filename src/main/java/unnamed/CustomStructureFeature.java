package unnamed;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Ocean monuments. The world is cut into regions of "spacing" chunks a side (32 when not given);
 * each region has at most one monument, in a chunk the world seed picks at least "separation"
 * chunks (5 when not given) from the next region, in the deep sea. A monument is a hall of prismarine 29 blocks square
 * and 12 high standing on the sea floor 13 below sea level (height 50), its roof under the water's top layer, full of water,
 * with a gate in its south wall and a sea lantern on each corner of its roof.
 */
public class CustomStructureFeature extends FeatureGenerator {
   /** The deep sea a monument stands in: the ocean, the deepest water biome there is. */
   private static final List<Biome> BIOMES = Arrays.asList(Biome.DEFAULT);
   private int spacing = 32;
   private int separation = 5;

   public CustomStructureFeature(Map<String, String> options) {
      if (options != null) {
         try {
            if (options.containsKey(LabelStrings.strings[0x13c])) {
               this.spacing = Math.max(2, Integer.parseInt(options.get(LabelStrings.strings[0x13c])));
            }
            if (options.containsKey(StringTable4.strings[0xca])) {
               this.separation = Math.max(1, Integer.parseInt(options.get(StringTable4.strings[0xca])));
            }
         } catch (NumberFormatException e) {
            // An unreadable value keeps the defaults read so far.
         }
      }
      // A region needs room for a start after the separation.
      this.separation = Math.min(this.separation, this.spacing - 1);
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      int regionX = Math.floorDiv(chunkX, this.spacing);
      int regionZ = Math.floorDiv(chunkZ, this.spacing);
      Random region = new Random(regionX * 341873128712L + regionZ * 132897987541L + this.world.getSeed() + 10387313L);
      int range = this.spacing - this.separation;
      return chunkX == regionX * this.spacing + region.nextInt(range) && chunkZ == regionZ * this.spacing + region.nextInt(range)
            && this.world.getBiomeSource().containsOnlyBiomes((chunkX << 4) + 8, (chunkZ << 4) + 8, 16, BIOMES);
   }

   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) - 6;
      int z = (chunkZ << 4) - 6;
      List<StructurePiece> pieces = Lists.newArrayList();
      pieces.add(new Monument(new BoundingBox(x, world.getSeaLevel() - 13, z, x + 28, world.getSeaLevel() - 2, z + 28)));
      return pieces;
   }

   /**
    * The hall: prismarine walls, floor and roof around water, a gate 5 wide and 4 high in the
    * middle of the south wall, and sea lanterns on the roof's corners.
    */
   public static class Monument extends StructurePiece {
      public Monument() {
      }

      Monument(BoundingBox box) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         int sizeX = this.boundingBox.maxX - this.boundingBox.minX;
         int sizeY = this.boundingBox.maxY - this.boundingBox.minY;
         int sizeZ = this.boundingBox.maxZ - this.boundingBox.minZ;
         BlockState2 prismarine = Registry.blockQuartzOre.getDefaultState();
         BlockState2 water = Registry.blockNetherBrick.getDefaultState();
         BlockState2 lantern = Registry.blockSeaLantern.getDefaultState();
         this.fillHollowBox(world, area, 0, 0, 0, sizeX, sizeY, sizeZ, prismarine, water, false);
         for (int gx = sizeX / 2 - 2; gx <= sizeX / 2 + 2; ++gx) {
            for (int gy = 1; gy <= 4; ++gy) {
               this.placeBlock(world, water, gx, gy, sizeZ, area);
            }
         }
         this.placeBlock(world, lantern, 0, sizeY, 0, area);
         this.placeBlock(world, lantern, sizeX, sizeY, 0, area);
         this.placeBlock(world, lantern, 0, sizeY, sizeZ, area);
         this.placeBlock(world, lantern, sizeX, sizeY, sizeZ, area);
         return true;
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
         // The box and orientation, saved by the base, are all a hall has.
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
         // Nothing beyond the box and orientation the base reads.
      }
   }
}
