package unnamed;

/**
 * Bottles o' enchanting leave a dispenser as thrown bottles, straighter and faster than arrows.
 */
final class FourthDispenseBehavior extends AbstractProjectileDispenseBehavior {
   @Override
   protected IProjectile createProjectile(World world, PositionProvider position) {
      return new ThrownExpBottle(world, position.getX(), position.getY(), position.getZ());
   }

   @Override
   protected float getInaccuracy() {
      return super.getInaccuracy() * 0.5F;
   }

   @Override
   protected float getVelocity() {
      return super.getVelocity() * 1.25F;
   }
}
