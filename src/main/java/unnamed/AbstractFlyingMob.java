/*
 * Base for tameable flying mobs; both overrides return false, so players can neither interact with
 * nor command these mobs.
 */
package unnamed;

public abstract class AbstractFlyingMob extends TameableEntity implements Interactable {
   @Override
   protected boolean canInteract(PlayerEntity player) {
      return false;
   }

   public AbstractFlyingMob(World world) {
      super(world);
   }

   @Override
   public boolean canBeCommanded() {
      return false;
   }
}
