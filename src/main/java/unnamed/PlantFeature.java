package unnamed;

import java.util.Random;

/**
 * Scatters one kind of flower: 64 tries within 7 blocks sideways and 3 up or down, each placing
 * the flower on an air block where it can stay (below y 255 where there is no sky).
 */
public class PlantFeature extends Feature {
   private AbstractCropBlock plant;
   private BlockState2 state;

   public PlantFeature(AbstractCropBlock plant, BlockState kind) {
      this.setPlant(plant, kind);
   }

   /** Switches to another flower block and kind, as the decorator does per biome. */
   public void setPlant(AbstractCropBlock plant, BlockState kind) {
      this.plant = plant;
      this.state = plant.getDefaultState().withProperty(plant.getAge(), kind);
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 position) {
      for (int i = 0; i < 64; ++i) {
         BlockPos pos = position.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
         if (world.isAirBlock(pos) && (!world.dimension.hasNoSky() || pos.getY() < 255) && this.plant.canSurviveAt(world, pos, this.state)) {
            world.setBlockState(pos, this.state, 2);
         }
      }

      return true;
   }
}
