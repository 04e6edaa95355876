package unnamed;

import java.util.Random;

/**
 * Picks the block for each cell a structure piece fills: prepare chooses for one cell (wall is
 * true on the faces of the filled box) and getState hands that choice out straight after.
 */
public abstract class BlockDecorator {
   protected BlockState2 state = Registry.blockAir.getDefaultState();

   public abstract void prepare(Random random, int x, int y, int z, boolean wall);

   public BlockState2 getState() {
      return this.state;
   }
}
