/*
 * Unchecked exception thrown by BlockStateMap.getEntry when no variant list exists under a name.
 */
package unnamed;

public class MissingStateException extends RuntimeException {
}
