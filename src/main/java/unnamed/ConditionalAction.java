/*
 * Places a bucket's liquid in front of the dispenser and leaves an empty bucket; if placement
 * fails, the stack goes to a plain fallback behavior.
 */
package unnamed;

final class ConditionalAction extends ProjectileDispenseBehavior {
   private final ProjectileDispenseBehavior fallback = new ProjectileDispenseBehavior();

   @Override
   public ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      BucketItem bucket = (BucketItem)stack.getItem();
      BlockPos targetPos = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
      if (bucket.tryPlaceLiquid(source.getWorld(), targetPos)) {
         stack.setItem(Items.bucket);
         // On success the result is one empty bucket, whatever the count before.
         stack.stackSize = 1;
         return stack;
      } else {
         return this.fallback.dispense(source, stack);
      }
   }
}
