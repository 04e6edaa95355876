/*
 * Fills an empty bucket from the block in front of the dispenser. A CropBlock2 of AGE 0 with
 * material WATER_DECOR or FIRE is removed and becomes a water or lava bucket. Anything else takes
 * the default dispense.
 */
package unnamed;

final class ConditionalRemoveAction extends ProjectileDispenseBehavior {
   private final ProjectileDispenseBehavior fallback = new ProjectileDispenseBehavior();

   @Override
   public ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      World world = source.getWorld();
      BlockPos targetPos = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
      BlockState2 state = world.getBlockState(targetPos);
      Block block = state.getBlock();
      Material material = block.getMaterial();
      Item filledBucket;
      if (Material.WATER_DECOR.equals(material) && block instanceof CropBlock2 && state.getValue(CropBlock2.AGE) == 0) {
         filledBucket = Items.waterBucket;
      } else {
         if (!Material.FIRE.equals(material) || !(block instanceof CropBlock2) || state.getValue(CropBlock2.AGE) != 0) {
            return super.dispenseStack(source, stack);
         }

         filledBucket = Items.lavaBucket;
      }

      world.setBlockToAir(targetPos);
      // Example: a stack of 3 empties drops to 2 and the filled bucket is offered to the
      // dispenser's inventory, or ejected through the fallback if addItem returns a negative
      // value. A stack of 1 becomes the filled bucket itself.
      if (--stack.stackSize == 0) {
         stack.setItem(filledBucket);
         stack.stackSize = 1;
      } else if (((TileEntityDispenser)source.getBlockEntity()).addItem(new ItemStack(filledBucket)) < 0) {
         this.fallback.dispense(source, new ItemStack(filledBucket));
      }

      return stack;
   }
}
