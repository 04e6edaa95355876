/*
 * Event holding the WindowOpen value given at construction, returned by getEntity.
 */
package unnamed;

public class EntityEvent extends Event {
   private final WindowOpen entity;

   public WindowOpen getEntity() {
      return this.entity;
   }

   public EntityEvent(WindowOpen entity) {
      this.entity = entity;
   }
}
