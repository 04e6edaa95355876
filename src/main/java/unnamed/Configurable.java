/*
 * Combines inventory and spawnable behaviour with a settable, queryable Description.
 */
package unnamed;

public interface Configurable extends Inventory, Spawnable {

	void setDescription(Description description);

	Description getDescription();

	boolean hasDescription();
}
