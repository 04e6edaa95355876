/*
 * dispenseStack spawns one PickupEntity just in front of the dispenser, spends one item and
 * returns the rest; playSound plays world event 1009 at the dispenser.
 */
package unnamed;

import java.util.Random;

/**
 * Fire charges leave a dispenser as small fireballs, pushed along the dispenser's facing with a
 * little random spread.
 */
final class EighthDispenseBehavior extends ProjectileDispenseBehavior {
   @Override
   protected ItemStack dispenseStack(DispenseSource source, ItemStack stack) {
      Direction facing = BlockChest.getFacingFromMeta(source.getDataValue());
      PositionProvider position = BlockChest.getPositionProvider(source);
      // The entity starts 0.3 blocks out along the facing, so facing east moves x up by 0.3.
      double x = position.getX() + (facing.getXOffset() * 0.3F);
      double y = position.getY() + (facing.getYOffset() * 0.3F);
      double z = position.getZ() + (facing.getZOffset() * 0.3F);
      World world = source.getWorld();
      Random random = world.random;
      // Each acceleration axis is the facing offset plus Gaussian noise with a spread of 0.05.
      double accelX = random.nextGaussian() * 0.05D + facing.getXOffset();
      double accelY = random.nextGaussian() * 0.05D + facing.getYOffset();
      double accelZ = random.nextGaussian() * 0.05D + facing.getZOffset();
      world.spawnEntity(new PickupEntity(world, x, y, z, accelX, accelY, accelZ));
      stack.splitStack(1);
      return stack;
   }

   @Override
   protected void playSound(DispenseSource source) {
      source.getWorld().playEvent(1009, source.getPos(), 0);
   }
}
