package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Strongholds, the ones a search by name finds. There are "count" of them (3 when not given),
 * spread evenly around the world's centre on a ring 1.25 to 2.25 times "distance" chunks out
 * (32 when not given); the world seed turns the ring and sets each distance. Each is a portal
 * room dug into the stone deep underground.
 */
public class StructureLocator extends FeatureGenerator {
   private double distance = 32.0D;
   private int count = 3;
   private ChunkPos[] starts;
   private long startsSeed;

   public StructureLocator(Map<String, String> options) {
      if (options != null) {
         try {
            if (options.containsKey(StringTableQ.strings[0xe])) {
               this.distance = Math.max(1.0D, Double.parseDouble(options.get(StringTableQ.strings[0xe])));
            }
            if (options.containsKey(LabelStrings.strings[0x2d9])) {
               this.count = Math.max(1, Integer.parseInt(options.get(LabelStrings.strings[0x2d9])));
            }
         } catch (NumberFormatException e) {
            // An unreadable value keeps the defaults read so far.
         }
      }
   }

   @Override
   protected boolean canStartAt(int chunkX, int chunkZ) {
      if (this.starts == null || this.startsSeed != this.world.getSeed()) {
         this.startsSeed = this.world.getSeed();
         Random ring = new Random(this.startsSeed);
         double angle = ring.nextDouble() * Math.PI * 2.0D;
         this.starts = new ChunkPos[this.count];
         for (int i = 0; i < this.count; ++i) {
            double d = (1.25D + ring.nextDouble()) * this.distance;
            this.starts[i] = new ChunkPos((int) Math.round(Math.cos(angle) * d), (int) Math.round(Math.sin(angle) * d));
            angle += Math.PI * 2.0D / this.count;
         }
      }
      for (ChunkPos start : this.starts) {
         if (start.chunkX == chunkX && start.chunkZ == chunkZ) {
            return true;
         }
      }
      return false;
   }

   /**
    * Lays out every stronghold of the ring first, seeded as chunk generation seeds it, so that one
    * far from the chunks generated so far is found too.
    */
   @Override
   public BlockPos findNearestStructure(World world, BlockPos pos) {
      this.world = world;
      this.canStartAt(0, 0);
      for (ChunkPos start : this.starts) {
         this.generate(null, world, start.chunkX, start.chunkZ, null);
      }
      return super.findNearestStructure(world, pos);
   }

   @Override
   protected List<StructurePiece> createPieces(World world, Random random, int chunkX, int chunkZ) {
      int x = (chunkX << 4) + 2;
      int z = (chunkZ << 4);
      int y = 10 + random.nextInt(20);
      List<StructurePiece> pieces = Lists.newArrayList();
      pieces.add(new PortalRoom(new BoundingBox(x, y, z, x + 10, y + 7, z + 15), random));
      return pieces;
   }

   /**
    * A hollow room of stone brick, 11 by 8 by 16, with the twelve frames of an end portal on its
    * floor around a 3 by 3 space, each facing in; about one frame in ten already holds an eye.
    */
   public static class PortalRoom extends StructurePiece {
      /** One bit per frame, in the order they are placed, set when the frame holds an eye. */
      private int eyes;

      public PortalRoom() {
      }

      PortalRoom(BoundingBox box, Random random) {
         this.boundingBox = box;
         this.orientation = Direction.SOUTH;
         for (int i = 0; i < 12; ++i) {
            if (random.nextFloat() < 0.1F) {
               this.eyes |= 1 << i;
            }
         }
      }

      @Override
      public boolean postProcess(World world, Random rand, BoundingBox area) {
         BlockState2 brick = Registry.blockDiamondBlock.getDefaultState();
         this.fillHollowBox(world, area, 0, 0, 0, 10, 7, 15, brick, Registry.blockAir.getDefaultState(), false);
         int frame = 0;
         for (int i = 4; i <= 6; ++i) {
            this.placeFrame(world, i, 8, Direction.SOUTH, frame++, area);
            this.placeFrame(world, i, 12, Direction.NORTH, frame++, area);
            this.placeFrame(world, 3, i + 5, Direction.EAST, frame++, area);
            this.placeFrame(world, 7, i + 5, Direction.WEST, frame++, area);
         }
         return true;
      }

      private void placeFrame(World world, int x, int z, Direction facing, int index, BoundingBox area) {
         BlockState2 state = Registry.blockGoldBlock.getDefaultState().withProperty(GateBlock.FACING, facing).withProperty(GateBlock.POWERED, Boolean.valueOf((this.eyes & 1 << index) != 0));
         this.placeBlock(world, state, x, 1, z, area);
      }

      @Override
      protected void writeAdditional(CompoundTag tag) {
         tag.putInt(LabelStrings.strings[0x2da], this.eyes);
      }

      @Override
      protected void readAdditional(CompoundTag tag) {
         this.eyes = tag.getInt(LabelStrings.strings[0x2da]);
      }
   }
}
