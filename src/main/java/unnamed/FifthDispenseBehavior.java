package unnamed;

/**
 * Splash potions are thrown from a dispenser like bottles o' enchanting; potions to drink are
 * dropped as items, as any other item is.
 */
final class FifthDispenseBehavior extends ProjectileDispenseBehavior {
   private boolean thrown;

   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      this.thrown = EnchantedBookItem.isEnchantedFlag(stack.getMetadata());
      if (!this.thrown) {
         return super.dispenseStack(source, stack);
      }
      World world = source.getWorld();
      PositionProvider position = BlockChest.getPositionProvider(source);
      Direction facing = BlockChest.getFacingFromMeta(source.getDataValue());
      ThrownPotion potion = new ThrownPotion(world, position.getX(), position.getY(), position.getZ(), stack.copy());
      potion.shoot((double) facing.getXOffset(), (double) (facing.getYOffset() + 0.1F), (double) facing.getZOffset(), 1.375F, 3.0F);
      world.spawnEntity(potion);
      stack.splitStack(1);
      return stack;
   }

   @Override
   protected void playSound(DispenseSource source) {
      // A throw sounds like a launch; a dropped potion makes the plain dispense click.
      if (this.thrown) {
         source.getWorld().playEvent(1002, source.getPos(), 0);
      } else {
         super.playSound(source);
      }
   }
}
