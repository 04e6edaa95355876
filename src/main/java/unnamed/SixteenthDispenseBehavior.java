package unnamed;

/**
 * Registered for the pumpkin item: a dispenser places the pumpkin in front of it only where that
 * completes a golem; otherwise nothing is used and the failure click plays.
 */
final class SixteenthDispenseBehavior extends ProjectileDispenseBehavior {
   private boolean succeeded = true;

   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      World world = source.getWorld();
      PackedVec3 target = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
      BlockGolemBuilder pumpkin = (BlockGolemBuilder) Registry.blockGlass;
      if (world.isAirBlock(target) && pumpkin.isGolemBuilt(world, target)) {
         if (!world.isRemote) {
            world.setBlockState(target, pumpkin.getDefaultState(), 3);
         }
         --stack.stackSize;
         this.succeeded = true;
      } else {
         this.succeeded = false;
      }
      return stack;
   }

   @Override
   protected void playSound(DispenseSource source) {
      source.getWorld().playEvent(this.succeeded ? 1000 : 1001, source.getPos(), 0);
   }
}
