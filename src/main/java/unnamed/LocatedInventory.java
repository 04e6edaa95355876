/*
 * Extends Inventory with accessors for a World and three double coordinates.
 */
package unnamed;

public interface LocatedInventory extends Inventory
{
	World getWorld();

	double getX();

	double getY();

	double getZ();
}
