package unnamed;

/**
 * Registered for the TNT item: a dispenser sets a primed TNT (with no igniter) in the block in
 * front of it, centred on that block, and uses one item.
 */
final class TntDispenseBehavior extends ProjectileDispenseBehavior {
   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      World world = source.getWorld();
      PackedVec3 target = source.getPos().step(BlockChest.getFacingFromMeta(source.getDataValue()));
      TntPrimed tnt = new TntPrimed(world, target.getX() + 0.5D, (double)target.getY(), target.getZ() + 0.5D, (LivingEntity) null);
      world.spawnEntity(tnt);
      world.playSoundAtEntity(tnt, StringTableQ.strings[0xfe], 1.0F, 1.0F);
      --stack.stackSize;
      return stack;
   }
}
