package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Abandoned mineshafts. A chunk starts one with the chance the "chance" option gives (0.004 when
 * absent). A mineshaft is a room cut into the ground, 7 to 12 blocks across and 4 to 6 high on a
 * dirt floor, somewhere from height 10 to 49, with a corridor three wide and three high running
 * 10 to 39 blocks out from the middle of each of its sides. The corridors are held up every fourth
 * block by two oak fence posts under an oak plank beam, and one in three of those running north
 * to south has a rail along its floor with a few rails missing.
 */
public class LargeStructureFeature extends FeatureGenerator {
   private double chance = 0.004D;

   public LargeStructureFeature(Map<String, String> options) {
      if (options != null && options.containsKey(LabelStrings.strings[0x18c])) {
         try {
            this.chance = Double.parseDouble(options.get(LabelStrings.strings[0x18c]));
         } catch (NumberFormatException e) {
            // An unreadable value keeps the default.
         }
      }
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      return this.random.nextDouble() < this.chance;
   }

   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) + 2;
      int z = (chunkZ << 4) + 2;
      int y = 10 + random.nextInt(40);
      int sizeX = 7 + random.nextInt(6);
      int sizeZ = 7 + random.nextInt(6);
      int height = 4 + random.nextInt(3);
      int midX = x + sizeX / 2;
      int midZ = z + sizeZ / 2;
      List<StructurePiece> pieces = Lists.newArrayList();
      pieces.add(new Room(new BoundingBox(x, y, z, x + sizeX - 1, y + height - 1, z + sizeZ - 1)));
      int north = 10 + random.nextInt(30);
      int south = 10 + random.nextInt(30);
      int west = 10 + random.nextInt(30);
      int east = 10 + random.nextInt(30);
      pieces.add(new Corridor(new BoundingBox(midX - 1, y, z - north, midX + 1, y + 2, z - 1), random.nextInt(3) == 0));
      pieces.add(new Corridor(new BoundingBox(midX - 1, y, z + sizeZ, midX + 1, y + 2, z + sizeZ + south - 1), random.nextInt(3) == 0));
      pieces.add(new Corridor(new BoundingBox(x - west, y, midZ - 1, x - 1, y + 2, midZ + 1), random.nextInt(3) == 0));
      pieces.add(new Corridor(new BoundingBox(x + sizeX, y, midZ - 1, x + sizeX + east - 1, y + 2, midZ + 1), random.nextInt(3) == 0));
      return pieces;
   }

   /**
    * The room: air above a dirt floor.
    */
   public static class Room extends StructurePiece {
      public Room() {
      }

      Room(BoundingBox box) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         int sizeX = this.boundingBox.maxX - this.boundingBox.minX;
         int sizeY = this.boundingBox.maxY - this.boundingBox.minY;
         int sizeZ = this.boundingBox.maxZ - this.boundingBox.minZ;
         // dirt is block 3
         BlockState2 dirt = Block.getById(3).getDefaultState();
         for (int x = 0; x <= sizeX; ++x) {
            for (int z = 0; z <= sizeZ; ++z) {
               this.placeBlock(world, dirt, x, 0, z, area);
            }
         }
         this.clearBox(world, area, 0, 1, 0, sizeX, sizeY, sizeZ);
         return true;
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
      }
   }

   /**
    * A corridor three wide and three high along the longer side of its box.
    */
   public static class Corridor extends StructurePiece {
      private boolean rails;

      public Corridor() {
      }

      Corridor(BoundingBox box, boolean rails) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
         this.rails = rails;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         int sizeX = this.boundingBox.maxX - this.boundingBox.minX;
         int sizeZ = this.boundingBox.maxZ - this.boundingBox.minZ;
         boolean alongZ = sizeZ > sizeX;
         int length = alongZ ? sizeZ : sizeX;
         this.clearBox(world, area, 0, 0, 0, sizeX, 2, sizeZ);
         // oak planks are block 5, oak fence block 85 and rail block 66
         BlockState2 planks = Block.getById(5).getDefaultState();
         BlockState2 fence = Block.getById(85).getDefaultState();
         BlockState2 rail = Block.getById(66).getDefaultState();
         for (int i = 0; i <= length; ++i) {
            if (i % 4 == 2) {
               for (int across = 0; across <= 2; ++across) {
                  int x = alongZ ? across : i;
                  int z = alongZ ? i : across;
                  this.placeBlock(world, across == 1 ? Block.getById(0).getDefaultState() : fence, x, 0, z, area);
                  this.placeBlock(world, across == 1 ? Block.getById(0).getDefaultState() : fence, x, 1, z, area);
                  this.placeBlock(world, planks, x, 2, z, area);
               }
            }
            // The rail's plain state runs north to south, so only those corridors get one.
            if (this.rails && alongZ) {
               this.maybePlaceBlock(world, area, rand, 0.7F, 1, 0, i, rail);
            }
         }
         return true;
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
         tag.putBoolean(LabelStrings.strings[0x18d], this.rails);
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
         this.rails = tag.getBoolean(LabelStrings.strings[0x18d]);
      }
   }
}
