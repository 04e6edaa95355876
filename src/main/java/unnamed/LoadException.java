/*
 * Checked exception that carries nothing but its message text.
 */
package unnamed;

public class LoadException extends Exception {

	public LoadException(String text) {
		super(text);
	}
}
