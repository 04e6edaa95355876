package unnamed;

/**
 * A nameable object that builds an inventory container for a player.
 */
public interface Spawnable extends Nameable {

	String getDisplayName();

	Container2 createInventory(Player2 spawnedEntity, PlayerEntity player);
}
