package unnamed;

/**
 * Registered for Items.egg: each dispense throws an egg from the dispenser's face.
 */
final class SecondDispenseBehavior extends AbstractProjectileDispenseBehavior {
   @Override
   protected IProjectile createProjectile(World world, PositionProvider position) {
      return new EggEntity(world, position.getX(), position.getY(), position.getZ());
   }
}
