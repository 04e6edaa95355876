package unnamed;

/**
 * Registered for Items.SPAWN_EGG: spawns the egg's creature (its item damage is the entity id) in
 * front of the dispenser, named like the egg when the egg has a name, and uses up one egg.
 */
final class SixthDispenseBehavior extends ProjectileDispenseBehavior {
   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      Direction facing = BlockChest.getFacingFromMeta(source.getDataValue());
      double x = source.getX() + facing.getXOffset();
      double y = (double) (source.getPos().getY() + 0.2F);
      double z = source.getZ() + facing.getZOffset();
      Entity entity = EntityRegistry.create(source.getWorld(), stack.getItemDamage(), x, y, z);
      if (entity instanceof LivingEntity && stack.hasDisplayName()) {
         entity.setCustomNameTag(stack.getDisplayName());
      }
      stack.splitStack(1);
      return stack;
   }
}
