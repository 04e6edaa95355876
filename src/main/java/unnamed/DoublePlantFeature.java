package unnamed;

import java.util.Random;

/**
 * Scatters two-block-tall plants of one kind around a spot: 64 tries within 7 blocks across and
 * 3 up or down, each planting where the cell is air, the plant can stand and its upper half still
 * fits under the build limit.
 */
public class DoublePlantFeature extends Feature {
   private PlantVariant kind;

   public void setFlowerType(PlantVariant kind) {
      this.kind = kind;
   }

   @Override
   public boolean place(World world, Random random, PackedVec3 pos) {
      boolean placed = false;

      for (int i = 0; i < 64; ++i) {
         PackedVec3 target = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
         if (world.isAirBlock(target) && target.getY() < 254 && Registry.blockFlowerBush.canPlaceBlockAt(world, target)) {
            Registry.blockFlowerBush.setStagePair(world, target, this.kind, 2);
            placed = true;
         }
      }

      return placed;
   }
}
