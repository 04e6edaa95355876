/*
 * Crop block whose seed and crop item are both Items.POTATO. Drops follow the parent's, plus, when
 * world.isRemote is false and age is 7 or more, a 1-in-50 extra Items.WHEAT stack.
 */
package unnamed;

public class BlockFarmland extends CropBlock {
   
   @Override
   protected Item getSeedItem() {
      return Items.POTATO;
   }

   @Override
   public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float amount, int fortune) {
      super.dropBlockAsItemWithChance(world, pos, state, amount, fortune);
      if (!world.isRemote && state.getValue(this.age).intValue() >= 7 && world.random.nextInt(50) == 0) {
         spawnAsEntity(world, pos, new ItemStack(Items.WHEAT));
      }

   }

   @Override
   protected Item getCropItem() {
      return Items.POTATO;
   }
}
