package unnamed;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Villages. The world is cut into regions of "distance" chunks (32 when not given); each region
 * has at most one village, in a chunk picked from the world seed, where the land has villages. A
 * village is a well in the middle with gravel paths running out to a tower, two farms and three to
 * five huts around it, more huts with a larger "size" (0 when not given), each left out where it or
 * its path would cross another. Every piece settles on the ground it finds where it is first built.
 */
public class VillageFeature extends FeatureGenerator {
   /** The land biomes that have villages; a village starts only where its area is all of them. */
   private static final List<Biome> BIOMES = Arrays.asList(Biome.PLAINS, Biome.desert, Biome.SAVANNA);
   private int distance = 32;
   private int size = 0;

   public VillageFeature(Map<String, String> options) {
      if (options != null) {
         try {
            if (options.containsKey(StringTableQ.strings[0xe])) {
               this.distance = Math.max(9, Integer.parseInt(options.get(StringTableQ.strings[0xe])));
            }
            if (options.containsKey(StringTableQ.strings[0xd])) {
               this.size = Math.max(0, Integer.parseInt(options.get(StringTableQ.strings[0xd])));
            }
         } catch (NumberFormatException e) {
            // An unreadable value keeps the defaults read so far.
         }
      }
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      int regionX = Math.floorDiv(chunkX, this.distance);
      int regionZ = Math.floorDiv(chunkZ, this.distance);
      Random region = new Random(this.world.getSeed() + regionX * 341873128712L + regionZ * 132897987541L + 10387312L);
      int startX = regionX * this.distance + region.nextInt(this.distance - 8);
      int startZ = regionZ * this.distance + region.nextInt(this.distance - 8);
      return chunkX == startX && chunkZ == startZ && this.world.getBiomeSource().containsOnlyBiomes((chunkX << 4) + 8, (chunkZ << 4) + 8, 16, BIOMES);
   }

   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) + 8;
      int z = (chunkZ << 4) + 8;
      List<StructurePiece> pieces = Lists.newArrayList();
      pieces.add(new Part(new BoundingBox(x - 2, 64, z - 2, x + 2, 68, z + 2), Part.WELL));
      int huts = 3 + random.nextInt(3) + this.size;
      double turn = random.nextDouble() * Math.PI * 2.0D;
      for (int i = 0; i < huts + 3; ++i) {
         double angle = turn + (i + random.nextDouble() * 0.5D) * Math.PI * 2.0D / (huts + 3);
         int reach = 10 + random.nextInt(6) + this.size * 2;
         int hx = x + (int)(Math.cos(angle) * reach);
         int hz = z + (int)(Math.sin(angle) * reach);
         BoundingBox hut = new BoundingBox(hx - 2, 64, hz - 2, hx + 2, 69, hz + 2);
         Direction facing = Direction.getFacingFromVector(Math.cos(angle), 0.0D, Math.sin(angle));
         StructurePiece piece = i == 0 ? TowerPiece.create(pieces.get(0), pieces, random, hx - 2, 64, hz - 2, facing, 1)
               : i == 1 ? HallPiece.create(pieces.get(0), pieces, random, hx - 2, 64, hz - 2, facing, 1)
               : i == 2 ? CorridorPiece.create(pieces.get(0), pieces, random, hx - 2, 64, hz - 2, facing, 1)
               : StructurePiece.findOverlapping(pieces, hut) == null ? new Part(hut, Part.HUT) : null;
         if (piece == null || StructurePiece.findOverlapping(pieces.subList(1, pieces.size()), new BoundingBox(Math.min(x, hx), 65, z, Math.max(x, hx), 65, z)) != null
               || StructurePiece.findOverlapping(pieces.subList(1, pieces.size()), new BoundingBox(hx, 65, Math.min(z, hz), hx, 65, Math.max(z, hz))) != null) {
            continue;
         }
         this.addPath(pieces, x + Math.max(-3, Math.min(3, hx - x)), Math.abs(hx - x) > 2 ? z : z + Integer.signum(hz - z) * 3, hx, hz);
         pieces.add(piece);
      }
      return pieces;
   }

   /** A gravel path from the well's edge to a hut's, first along x and then along z. */
   private void addPath(List<StructurePiece> pieces, int fromX, int fromZ, int toX, int toZ) {
      pieces.add(new Part(new BoundingBox(Math.min(fromX, toX), 64, fromZ, Math.max(fromX, toX), 64, fromZ), Part.PATH));
      pieces.add(new Part(new BoundingBox(toX, 64, Math.min(fromZ, toZ), toX, 64, Math.max(fromZ, toZ)), Part.PATH));
   }

   /**
    * A piece of a village: the well (a cobblestone ring round water under a roof on four fence
    * posts), a hut (a cobblestone floor, plank walls with a door gap and two glass windows, a
    * plank roof and a torch inside), each on cobblestone filled down to the ground, or a path
    * (gravel laid into the ground).
    */
   public static class Part extends StructurePiece {
      static final int WELL = 0;
      static final int HUT = 1;
      static final int PATH = 2;
      private int kind;
      private boolean settled;

      public Part() {
      }

      Part(BoundingBox box, int kind) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
         this.kind = kind;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         if (!this.settled && !this.settle(world, area)) {
            return true;
         }
         int sizeX = this.boundingBox.maxX - this.boundingBox.minX;
         int sizeZ = this.boundingBox.maxZ - this.boundingBox.minZ;
         BlockState2 cobble = Registry.blockAnvil.getDefaultState();
         BlockState2 planks = Registry.planks.getDefaultState();
         BlockState2 fence = Registry.blockFence.getDefaultState();
         BlockState2 air = Registry.blockAir.getDefaultState();
         if (this.kind == PATH) {
            this.fillHollowBox(world, area, 0, 0, 0, sizeX, 0, sizeZ, Registry.blockGravel.getDefaultState(), Registry.blockGravel.getDefaultState(), false);
         } else if (this.kind == WELL) {
            this.fillHollowBox(world, area, 0, 0, 0, 4, 0, 4, cobble, cobble, false);
            this.fillHollowBox(world, area, 1, 0, 1, 3, 0, 3, Registry.blockNetherBrick.getDefaultState(), Registry.blockNetherBrick.getDefaultState(), false);
            this.fillHollowBox(world, area, 0, 1, 0, 4, 3, 4, air, air, false);
            for (int corner = 0; corner < 4; ++corner) {
               int cx = corner % 2 == 0 ? 0 : 4;
               int cz = corner < 2 ? 0 : 4;
               this.fillHollowBox(world, area, cx, 1, cz, cx, 2, cz, fence, fence, false);
            }
            this.fillHollowBox(world, area, 0, 3, 0, 4, 3, 4, planks, planks, false);
         } else {
            this.fillHollowBox(world, area, 0, 0, 0, 4, 4, 4, planks, air, false);
            this.fillHollowBox(world, area, 0, 0, 0, 4, 0, 4, cobble, cobble, false);
            this.fillHollowBox(world, area, 2, 1, 0, 2, 2, 0, air, air, false);
            this.placeBlock(world, Registry.blockCarpet.getDefaultState(), 0, 2, 2, area);
            this.placeBlock(world, Registry.blockCarpet.getDefaultState(), 4, 2, 2, area);
            this.placeBlock(world, Registry.blockWhiteTerracotta.getDefaultState(), 2, 1, 3, area);
         }
         for (int x = 0; x <= 4 && this.kind != PATH; ++x) {
            for (int z = 0; z <= 4; ++z) {
               this.fillColumnDown(world, cobble, x, -1, z, area);
            }
         }
         return true;
      }

      /**
       * Moves the piece onto the ground: the mean height of the top blocks of the columns it
       * shares with the area being built (paths sink one block into it). False while it shares
       * none.
       */
      private boolean settle(World world, BoundingBox area) {
         int total = 0;
         int count = 0;
         for (int x = Math.max(this.boundingBox.minX, area.minX); x <= Math.min(this.boundingBox.maxX, area.maxX); ++x) {
            for (int z = Math.max(this.boundingBox.minZ, area.minZ); z <= Math.min(this.boundingBox.maxZ, area.maxZ); ++z) {
               total += world.getTopPos(new BlockPos(x, 0, z)).getY();
               ++count;
            }
         }
         if (count == 0) {
            return false;
         }
         int ground = total / count - (this.kind == PATH ? 1 : 0);
         this.boundingBox.offset(0, ground - this.boundingBox.minY, 0);
         this.settled = true;
         return true;
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
         tag.putInt(LabelStrings.strings[0x30f], this.kind);
         tag.putBoolean(LabelStrings.strings[0x310], this.settled);
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
         this.kind = tag.getInt(LabelStrings.strings[0x30f]);
         this.settled = tag.getBoolean(LabelStrings.strings[0x310]);
      }
   }
}
