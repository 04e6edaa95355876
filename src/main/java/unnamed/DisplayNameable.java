package unnamed;

/**
 * Exposes a type text, a key and an enabled flag.
 */
public interface DisplayNameable {

	TextComponent getType();

	boolean isEnabled();

	String getKey();
}
