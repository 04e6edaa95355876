/*
 * Uses a damageable item from a dispenser. An air block in front receives Registry.itemStick's
 * default state. A Registry.blockTorch2 block is destroyed with TntBlock.explode set true, then
 * cleared. Anything else counts as failure, which playSound reports with a different event.
 */
package unnamed;

final class SafeUseAction extends ProjectileDispenseBehavior {
   private boolean succeeded = true;

   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      this.succeeded = true;
      World world = source.getWorld();
      BlockPos targetPos = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
      if (world.isAirBlock(targetPos)) {
         world.setBlockState(targetPos, Registry.itemStick.getDefaultState());
         // When attemptDamage reports true, the stack is emptied by zeroing its size.
         if (stack.attemptDamage(1, world.random)) {
            stack.stackSize = 0;
         }
      } else if (world.getBlockState(targetPos).getBlock() == Registry.blockTorch2) {
         Registry.blockTorch2.onBlockDestroyed(world, targetPos, Registry.blockTorch2.getDefaultState().withProperty(TntBlock.explode, Boolean.valueOf(true)));
         world.setBlockToAir(targetPos);
      } else {
         this.succeeded = false;
      }

      return stack;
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
