package unnamed;

/**
 * Registered for Items.ARROW. Each dispense creates a PaintEntity at the given position with
 * pickupType 1.
 */
final class TileEntityFactory extends AbstractProjectileDispenseBehavior {
   @Override
   protected IProjectile createProjectile(World world, PositionProvider position) {
      PaintEntity projectile = new PaintEntity(world, position.getX(), position.getY(), position.getZ());
      projectile.pickupType = 1;
      return projectile;
   }
}
