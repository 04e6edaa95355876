/*
 * An Error subclass that declares no members of its own.
 */
package unnamed;

public class FatalError extends Error {
}
