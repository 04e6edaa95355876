package unnamed;

/**
 * A container that is also spawnable and carries a Description.
 */
public interface Configurable extends Container, Spawnable {

	void setDescription(Description description);

	Description getDescription();

	boolean hasDescription();
}
