/*
 * Unchecked exception with no members of its own, so it carries no message.
 */
package unnamed;

public class ModelParseException extends RuntimeException {
}
