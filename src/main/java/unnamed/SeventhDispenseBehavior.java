package unnamed;

/**
 * Registered for the firework rocket item: launches the rocket from just in front of the
 * dispenser's face, carrying the stack's firework data, and uses up one rocket.
 */
final class SeventhDispenseBehavior extends ProjectileDispenseBehavior {
   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      Direction facing = BlockChest.getFacingFromMeta(source.getDataValue());
      double x = source.getX() + facing.getXOffset();
      double y = (double) (source.getPos().getY() + 0.2F);
      double z = source.getZ() + facing.getZOffset();
      source.getWorld().spawnEntity(new FireworkRocketEntity(source.getWorld(), x, y, z, stack));
      stack.splitStack(1);
      return stack;
   }

   @Override
   protected void playSound(DispenseSource source) {
      // The launch sound instead of the dispense click.
      source.getWorld().playEvent(1002, source.getPos(), 0);
   }
}
