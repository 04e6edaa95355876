package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Abandoned mineshafts. A chunk starts one with the "chance" of the options (0.004 when not
 * given), and only rarely near the world's centre: within 80 chunks of it the odds fall off with
 * the distance. A mineshaft is a room dug out deep underground with tunnels running out from its
 * four sides, each tunnel branching again at its end, up to three tunnels deep.
 */
public class ScatteredStructureFeature extends FeatureGenerator {
   private double chance = 0.004D;

   public ScatteredStructureFeature(Map<String, String> options) {
      String value = options == null ? null : options.get(LabelStrings.strings[0x18c]);
      if (value != null) {
         try {
            this.chance = Double.parseDouble(value);
         } catch (NumberFormatException e) {
            // An unreadable value keeps the default.
         }
      }
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      return this.random.nextDouble() < this.chance && this.random.nextInt(80) < Math.max(Math.abs(chunkX), Math.abs(chunkZ));
   }

   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) + 2;
      int z = (chunkZ << 4) + 2;
      int y = 10 + random.nextInt(30);
      List<StructurePiece> pieces = Lists.newArrayList();
      Tunnel room = new Tunnel(new BoundingBox(x, y, z, x + 8 + random.nextInt(6), y + 4, z + 8 + random.nextInt(6)), false);
      pieces.add(room);
      BoundingBox box = room.getBoundingBox();
      this.branch(pieces, random, (box.minX + box.maxX) / 2, y, box.minZ - 1, Direction.NORTH, 1);
      this.branch(pieces, random, (box.minX + box.maxX) / 2, y, box.maxZ + 1, Direction.SOUTH, 1);
      this.branch(pieces, random, box.minX - 1, y, (box.minZ + box.maxZ) / 2, Direction.WEST, 1);
      this.branch(pieces, random, box.maxX + 1, y, (box.minZ + box.maxZ) / 2, Direction.EAST, 1);
      return pieces;
   }

   /**
    * A tunnel 3 wide and 3 tall, 5 to 20 long, starting at x, y, z and heading the given way;
    * it is dropped where it would cut into a piece already laid out. At its end the way turns left
    * or right, or goes on, until the depth reaches 3.
    */
   private void branch(List<StructurePiece> pieces, Random random, int x, int y, int z, Direction direction, int depth) {
      int length = 5 * (1 + random.nextInt(4)) - 1;
      BoundingBox box;
      switch (direction) {
         case NORTH:
            box = new BoundingBox(x - 1, y, z - length, x + 1, y + 2, z);
            break;
         case SOUTH:
            box = new BoundingBox(x - 1, y, z, x + 1, y + 2, z + length);
            break;
         case WEST:
            box = new BoundingBox(x - length, y, z - 1, x, y + 2, z + 1);
            break;
         default:
            box = new BoundingBox(x, y, z - 1, x + length, y + 2, z + 1);
            break;
      }
      for (StructurePiece piece : pieces) {
         if (piece.getBoundingBox().intersects(box)) {
            return;
         }
      }
      pieces.add(new Tunnel(box, true));
      if (depth >= 3) {
         return;
      }
      int turn = random.nextInt(3);
      Direction next = turn == 0 ? direction.rotateY() : turn == 1 ? direction.rotateYCounterclockwise() : direction;
      int endX = direction == Direction.WEST ? box.minX : direction == Direction.EAST ? box.maxX : x;
      int endZ = direction == Direction.NORTH ? box.minZ : direction == Direction.SOUTH ? box.maxZ : z;
      this.branch(pieces, random, endX + next.getXOffset() * 2, y, endZ + next.getZOffset() * 2, next, depth + 1);
   }

   /**
    * A dug-out space. A tunnel has a frame of planks on two fence posts every fifth block along it,
    * a rail on most floor blocks and now and then a cobweb under its ceiling; a room is just empty.
    */
   public static class Tunnel extends StructurePiece {
      private boolean supported;

      public Tunnel() {
      }

      Tunnel(BoundingBox box, boolean supported) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
         this.supported = supported;
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         int sizeX = this.boundingBox.maxX - this.boundingBox.minX;
         int sizeY = this.boundingBox.maxY - this.boundingBox.minY;
         int sizeZ = this.boundingBox.maxZ - this.boundingBox.minZ;
         this.clearBox(world, area, 0, 0, 0, sizeX, sizeY, sizeZ);
         if (!this.supported) {
            return true;
         }
         boolean alongZ = sizeZ > sizeX;
         int length = alongZ ? sizeZ : sizeX;
         BlockState2 planks = Registry.planks.getDefaultState();
         BlockState2 fence = Registry.blockFence.getDefaultState();
         for (int i = 0; i <= length; ++i) {
            int x = alongZ ? 1 : i;
            int z = alongZ ? i : 1;
            if (rand.nextFloat() < 0.7F) {
               this.placeBlock(world, Registry.blockSandstone.getDefaultState(), x, 0, z, area);
            }
            if (i % 5 == 2) {
               for (int side = 0; side <= 2; ++side) {
                  int sx = alongZ ? side : i;
                  int sz = alongZ ? i : side;
                  if (side != 1) {
                     this.placeBlock(world, fence, sx, 0, sz, area);
                     this.placeBlock(world, fence, sx, 1, sz, area);
                  }
                  this.placeBlock(world, planks, sx, 2, sz, area);
               }
            } else if (rand.nextFloat() < 0.05F) {
               this.placeBlock(world, Registry.blockCobweb.getDefaultState(), x, 2, z, area);
            }
         }
         return true;
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
         tag.putBoolean(LabelStrings.strings[0x29d], this.supported);
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
         this.supported = tag.getBoolean(LabelStrings.strings[0x29d]);
      }
   }
}
