package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * Nether fortresses. The nether is cut into regions of 16 by 16 chunks; one region in three has a
 * fortress, starting in a chunk picked at random in its middle 8 by 8. A fortress is a square
 * crossing of nether brick with a bridge running 19 blocks out from each side, railed with nether
 * brick fence and held up by pillars down to the ground. Blazes, pig zombies, skeletons and magma
 * cubes spawn on it.
 */
public class StructureGenerator extends FeatureGenerator {
   private final List<SpawnEntry> spawnList = Lists.newArrayList();

   public StructureGenerator() {
      this.spawnList.add(new SpawnEntry(Wisp.class, 10, 2, 3));
      this.spawnList.add(new SpawnEntry(AngerableMob.class, 5, 4, 4));
      this.spawnList.add(new SpawnEntry(VariantAnimal.class, 10, 4, 4));
      this.spawnList.add(new SpawnEntry(Slime.class, 3, 4, 4));
   }

   public List<SpawnEntry> getSpawnList() {
      return this.spawnList;
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      int regionX = chunkX >> 4;
      int regionZ = chunkZ >> 4;
      Random region = new Random((long) (regionX ^ regionZ << 4) ^ this.world.getSeed());
      if (region.nextInt(3) != 0) {
         return false;
      }
      return chunkX == (regionX << 4) + 4 + region.nextInt(8) && chunkZ == (regionZ << 4) + 4 + region.nextInt(8);
   }

   /** The crossing is 7 by 7 at a height of 48 to 63; each bridge is 5 wide. */
   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) + 4;
      int z = (chunkZ << 4) + 4;
      int y = 48 + random.nextInt(16);
      List<StructurePiece> pieces = Lists.newArrayList();
      pieces.add(new Bridge(new BoundingBox(x, y, z, x + 6, y + 1, z + 6), true));
      pieces.add(new Bridge(new BoundingBox(x + 1, y, z - 19, x + 5, y + 1, z - 1), false));
      pieces.add(new Bridge(new BoundingBox(x + 1, y, z + 7, x + 5, y + 1, z + 25), false));
      pieces.add(new Bridge(new BoundingBox(x - 19, y, z + 1, x - 1, y + 1, z + 5), false));
      pieces.add(new Bridge(new BoundingBox(x + 7, y, z + 1, x + 25, y + 1, z + 5), false));
      return pieces;
   }

   /** Whether pos lies within the outer box of a fortress begun so far, open space between its pieces included. */
   public boolean isPositionInStructure(World world, BlockPos pos) {
      for (List<StructurePiece> pieces : this.structures.values()) {
         if (pieces.isEmpty()) {
            continue;
         }
         BoundingBox first = pieces.get(0).getBoundingBox();
         int minX = first.minX, minY = first.minY, minZ = first.minZ, maxX = first.maxX, maxY = first.maxY, maxZ = first.maxZ;
         for (StructurePiece piece : pieces) {
            BoundingBox box = piece.getBoundingBox();
            minX = Math.min(minX, box.minX);
            minY = Math.min(minY, box.minY);
            minZ = Math.min(minZ, box.minZ);
            maxX = Math.max(maxX, box.maxX);
            maxY = Math.max(maxY, box.maxY);
            maxZ = Math.max(maxZ, box.maxZ);
         }
         if (new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ).contains(pos)) {
            return true;
         }
      }
      return false;
   }

   /**
    * A deck of nether brick one block thick, with a fence along the edges that run the length of a
    * bridge (a crossing is open on all sides) and a pillar under every corner and every fourth
    * block along the edges.
    */
   public static class Bridge extends StructurePiece {
      private boolean crossing;

      public Bridge() {
      }

      Bridge(BoundingBox box, boolean crossing) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
         this.crossing = crossing;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         BlockState2 brick = Registry.blockStone.getDefaultState();
         BlockState2 fence = Registry.blockBookshelf.getDefaultState();
         int sizeX = this.boundingBox.maxX - this.boundingBox.minX;
         int sizeZ = this.boundingBox.maxZ - this.boundingBox.minZ;
         boolean alongZ = sizeZ > sizeX;
         for (int x = 0; x <= sizeX; ++x) {
            for (int z = 0; z <= sizeZ; ++z) {
               this.placeBlock(world, brick, x, 0, z, area);
               boolean edge = alongZ ? x == 0 || x == sizeX : z == 0 || z == sizeZ;
               if (!this.crossing && edge) {
                  this.placeBlock(world, fence, x, 1, z, area);
               }
               boolean corner = (x == 0 || x == sizeX) && (z == 0 || z == sizeZ);
               if (corner || edge && (alongZ ? z : x) % 4 == 0) {
                  this.buildPillar(world, brick, x, z, area);
               }
            }
         }
         return true;
      }

      /** Nether brick from under the deck down through air and liquid to the first solid block. */
      private void buildPillar(World world, BlockState2 brick, int x, int z, BoundingBox area) {
         PackedVec3 pos = new PackedVec3(this.transformX(x, z), this.transformY(-1), this.transformZ(x, z));
         if (!area.contains(pos)) {
            return;
         }
         while (pos.getY() > 1 && (world.isAirBlock(pos) || world.getBlockState(pos).getBlock().getMaterial().isReplaceableByFluid())) {
            world.setBlockState(pos, brick, 2);
            pos = pos.down();
         }
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
         tag.putBoolean(LabelStrings.strings[0x2d8], this.crossing);
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
         this.crossing = tag.getBoolean(LabelStrings.strings[0x2d8]);
      }
   }
}
