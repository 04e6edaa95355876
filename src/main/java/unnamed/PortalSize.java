package unnamed;

/**
 * Measures a frame along one axis. X searches EAST and grows the width WEST. Z searches NORTH and
 * grows the width SOUTH. A valid frame has width 2..21 and height 3..21.
 */
public class PortalSize {
   
   private final Axis axis;
   PackedVec3 bottomLeft;
   private final World world;
   final Direction widthDirection;
   private final Direction searchDirection;
   int portalBlockCount = 0;
   int height;
   int width;

   public PortalSize(World world, BlockPos pos, Axis axis) {
      this.world = world;
      this.axis = axis;
      if(axis == Axis.X) {
         this.searchDirection = Direction.EAST;
         this.widthDirection = Direction.WEST;
      } else {
         this.searchDirection = Direction.NORTH;
         this.widthDirection = Direction.SOUTH;
      }

      BlockPos blockpos;
      // `blockpos` keeps the start. pos moves down while the block below it is replaceable, pos
      // Y is above 0 and within 21 below the start.
      for(blockpos = pos; pos.getY() > blockpos.getY() - 21 && pos.getY() > 0 && this.isReplaceable(world.getBlockStateAt(pos.down()).getBlock()); pos = pos.down()) {
         ;
      }

      // A count of 0 gives -1, which leaves bottomLeft null and the frame invalid.
      int i = this.countFrameBlocks(pos, this.searchDirection) - 1;
      if(i >= 0) {
         this.bottomLeft = pos.scaledOffset(this.searchDirection, i);
         this.width = this.countFrameBlocks(this.bottomLeft, this.widthDirection);
         if(this.width < 2 || this.width > 21) {
            this.bottomLeft = null;
            this.width = 0;
         }
      }

      if(this.bottomLeft != null) {
         this.height = this.calculateHeight();
      }

   }

   public int getWidth() {
      return width;
   }

   /**
    * Counts up to 22 steps along direction while each cell is replaceable and has
    * Registry.blockObsidian below it. The count is kept only if the stopping cell is
    * Registry.blockObsidian; otherwise it returns 0.
    */
   protected int countFrameBlocks(BlockPos pos, Direction direction) {
      int j;
      for (j = 0; j < 22; j++) {
         PackedVec3 pos1 = pos.scaledOffset(direction, j);
         if (!this.isReplaceable(this.world.getBlockStateAt(pos1).getBlock()) || this.world.getBlockStateAt(pos1.down()).getBlock() != Registry.blockObsidian) {
            break;
         }
      }

      return this.world.getBlockStateAt(pos.scaledOffset(direction, j)).getBlock() == Registry.blockObsidian ? j : 0;
   }

   public int getHeight() {
      return height;
   }

   public boolean isValid() {
      return this.bottomLeft != null && this.width >= 2 && this.width <= 21 && this.height >= 3 && this.height <= 21;
   }

   public void placePortalBlocks() {
      for (int i = 0; i < this.width; i++) {
         PackedVec3 blockpos = this.bottomLeft.scaledOffset(this.widthDirection, i);

         for (int j = 0; j < this.height; j++) {
            this.world.setBlockState(blockpos.offsetUp(j), Registry.itemTotem.getDefaultState().withProperty(BlockNetherPortal.AXIS, this.axis), 2);
         }
      }

   }

   protected boolean isReplaceable(Block blockAt) {
      // Air, Registry.itemStick and Registry.itemTotem all count as open interior.
      return blockAt.material == Material.AIR || blockAt == Registry.itemStick || blockAt == Registry.itemTotem;
   }

   // Counts the interior rows, stopping at the first row not enclosed by the frame
   protected int calculateHeight() {
      height = 0;

      label56:
      while (height < 21) {
         int i = 0;

         while (true) {
            if (i >= width) {
               ++height;
               continue label56;
            }

            PackedVec3 blockpos = this.bottomLeft.scaledOffset(this.widthDirection, i).offsetUp(height);
            Block block = this.world.getBlockStateAt(blockpos).getBlock();
            if (!this.isReplaceable(block)) {
               break label56;
            }

            // The count accumulates over every scanned row. It is never reset here, so it is
            // meaningful only on a fresh instance.
            if (block == Registry.itemTotem) {
               ++this.portalBlockCount;
            }

            // The first column must have Registry.blockObsidian beyond it along searchDirection.
            // The last column must have it along widthDirection.
            if (i == 0) {
               block = this.world.getBlockStateAt(blockpos.step(this.searchDirection)).getBlock();
               if (block != Registry.blockObsidian) {
                  break label56;
               }
            } else if (i == this.width - 1) {
               block = this.world.getBlockStateAt(blockpos.step(this.widthDirection)).getBlock();
               if (block != Registry.blockObsidian) {
                  break label56;
               }
            }

            ++i;
         }
      }

      // The row just past the last interior row must be Registry.blockObsidian across the full
      // width, otherwise height becomes 0.
      for (int j = 0; j < this.width; ++j) {
         if (this.world.getBlockStateAt(this.bottomLeft.scaledOffset(this.widthDirection, j).offsetUp(this.height)).getBlock() != Registry.blockObsidian) {
            this.height = 0;
            break;
         }
      }

      // A height outside 3..21 clears bottomLeft and width, so isValid() returns false.
      if (this.height <= 21 && this.height >= 3) {
         return this.height;
      } else {
         this.bottomLeft = null;
         this.width = 0;
         this.height = 0;
         return 0;
      }
   }
}
