/*
 * Exposes an owning entity and a string id for that owner.
 */
package unnamed;

public interface EntityHolder2 {
   Entity getOwner();

   String getOwnerId();
}
