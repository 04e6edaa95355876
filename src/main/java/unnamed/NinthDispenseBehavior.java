package unnamed;

/**
 * Registered for the boat item: puts a boat on the water in front of the dispenser, a block up
 * when the water reaches the dispenser's face, or on the surface when the water lies just below
 * an open front. Anywhere else the boat is dropped as an item.
 */
final class NinthDispenseBehavior extends ProjectileDispenseBehavior {
   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      Direction facing = BlockChest.getFacingFromMeta(source.getDataValue());
      World world = source.getWorld();
      BlockPos front = source.getPos().scaledOffset(facing, 1);
      double lift;
      if (world.getBlockState(front).getBlock().getMaterial() == Material.WATER_DECOR) {
         lift = 1.0D;
      } else if (world.isAirBlock(front) && world.getBlockState(front.down()).getBlock().getMaterial() == Material.WATER_DECOR) {
         lift = 0.0D;
      } else {
         return super.dispenseStack(source, stack);
      }

      double x = source.getX() + facing.getXOffset() * 1.125D;
      double y = source.getY() + facing.getYOffset() * 1.125D + lift;
      double z = source.getZ() + facing.getZOffset() * 1.125D;
      world.spawnEntity(new BoatEntity(world, x, y, z));
      stack.splitStack(1);
      return stack;
   }
}
