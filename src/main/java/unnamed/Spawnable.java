/*
 * Has a display name and builds a Container for a player's inventory.
 */
package unnamed;

public interface Spawnable extends DisplayNameable {

	String getDisplayName();

	Container createInventory(PlayerInventory spawnedEntity, PlayerEntity player);
}
