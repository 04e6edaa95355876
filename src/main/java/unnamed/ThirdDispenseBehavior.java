package unnamed;

/**
 * Registered for Items.SNOWBALL: each dispense throws a snowball (BurstEntity, the entity the
 * snowball item throws) from the dispenser's face.
 */
final class ThirdDispenseBehavior extends AbstractProjectileDispenseBehavior {
   @Override
   protected IProjectile createProjectile(World world, PositionProvider position) {
      return new BurstEntity(world, position.getX(), position.getY(), position.getZ());
   }
}
