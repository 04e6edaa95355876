/*
 * Base for world features: subclasses implement place, and setBlock writes each block with flag 3
 * or flag 2, chosen once by the updateNeighbors value given at construction.
 */
package unnamed;

import java.util.Random;

public abstract class Feature {
   private final boolean updateNeighbors;

   protected void setBlock(World world, BlockPos pos, BlockState2 state) {
      if (updateNeighbors) {
         world.setBlockState(pos, state, 3);
      } else {
         world.setBlockState(pos, state, 2);
      }

   }

   public Feature() {
      this(false);
   }

   public void reset() {
   }

   public abstract boolean place(World world, Random random, PackedVec3 pos);

   public Feature(boolean useNotify) {
      this.updateNeighbors = useNotify;
   }
}
