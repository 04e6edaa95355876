/*
 * Applies white dye as bone meal to the block in front of the dispenser and passes other dye
 * colors to the default dispense. A flag records whether application worked, so playSound can pick
 * the success or failure event.
 */
package unnamed;

final class FillAction extends ProjectileDispenseBehavior {
   private boolean succeeded = true;

   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      if (DyeColor.WHITE != DyeColor.byDyeDamage(stack.getItemDamage())) {
         return super.dispenseStack(source, stack);
      } else {
         // Reset on every white-dye dispense so an earlier failure does not carry over to
         // playSound.
         this.succeeded = true;
         World world = source.getWorld();
         BlockPos targetPos = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
         if (DyeItem.applyBoneMeal(stack, world, targetPos)) {
            if (!world.isRemote) {
               world.playEvent(2005, targetPos, 0);
            }
         } else {
            this.succeeded = false;
         }

         return stack;
      }
   }

   @Override
   protected void playSound(DispenseSource source) {
      if (this.succeeded) {
         source.getWorld().playEvent(1000, source.getPos(), 0);
      } else {
         source.getWorld().playEvent(1001, source.getPos(), 0);
      }

   }
}
