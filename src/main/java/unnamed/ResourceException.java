/*
 * Unchecked exception that carries a message and the SpriteHolder it concerns.
 */
package unnamed;

public class ResourceException extends RuntimeException {
    private final SpriteHolder errorType;

    public ResourceException(SpriteHolder held, String message) {
        super(message);
        errorType = held;
    }
}
