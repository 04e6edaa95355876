package unnamed;

import java.util.Random;

/**
 * Scatters short plants of one kind: it first sinks through air and leaves to the ground, then
 * makes 128 tries within 7 blocks across and 3 up or down, each planting in air where the plant
 * can stand.
 */
public class TallGrassGenerator extends Feature {
   private final BlockState2 state;

   public TallGrassGenerator(ActionQueue kind) {
      this.state = Registry.blockJackOLantern.getDefaultState().withProperty(MushroomBlock2.variant, kind);
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      Block block;
      while (((block = world.getBlockState(pos).getBlock()).getMaterial() == Material.AIR || block.getMaterial() == Material.PLANT_DESTROY) && pos.getY() > 0) {
         pos = pos.offsetDown(1);
      }

      for (int i = 0; i < 128; ++i) {
         PackedVec3 target = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
         if (world.isAirBlock(target) && Registry.blockJackOLantern.canSurviveAt(world, target, this.state)) {
            world.setBlockState(target, this.state, 2);
         }
      }

      return true;
   }
}
