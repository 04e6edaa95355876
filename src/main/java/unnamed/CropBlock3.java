package unnamed;

import java.util.Random;

/**
 * Snow-material block that drops four snowballs and melts by the same block-light rule as snow
 * layers.
 */
public class CropBlock3 extends Block {
   protected CropBlock3() {
      super(Material.SNOW_TRANSPARENT);
      this.setTickRandomly(true);
      this.setCreativeTab(Category.FIRST);
   }

   public Item getItemDropped(BlockState2 state, Random random, int fortune) {
      return Items.SNOWBALL;
   }

   public int quantityDropped(Random random) {
      return 4;
   }

   public void randomTick(World world, BlockPos pos, BlockState2 state, Random random) {
      // Above 11, the drop uses the state read back from the world, not the passed state.
      if (world.getLightFor(LightType.BLOCK, pos) > 11) {
         this.dropBlockAsItem(world, pos, world.getBlockStateAt(pos), 0);
         world.setBlockToAir(pos);
      }

   }
}
