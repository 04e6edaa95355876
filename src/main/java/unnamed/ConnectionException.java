package unnamed;

/**
 * Thrown when no local chat client answered the rich-presence handshake with a usable build.
 */
public class ConnectionException extends RuntimeException
{
    public ConnectionException()
    {
        super(AttributeKeys.strings[0x3da]);
    }
}
