/*
 * Event holding the Projectile given at construction, read back through getContainer.
 */
package unnamed;

public class ContainerEvent extends Event {
   private final Projectile container;

   public Projectile getContainer() {
      return this.container;
   }

   public ContainerEvent(Projectile container) {
      this.container = container;
   }
}
