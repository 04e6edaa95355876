package unnamed;

/**
 * Registered for Items.ARROW. Each dispense creates an ArrowEntity at the given position with
 * pickupType 1.
 */
final class TileEntityFactory extends AbstractProjectileDispenseBehavior {
   @Override
   protected IProjectile createProjectile(World world, PositionProvider position) {
      ArrowEntity projectile = new ArrowEntity(world, position.getX(), position.getY(), position.getZ());
      projectile.pickupType = 1;
      return projectile;
   }
}
