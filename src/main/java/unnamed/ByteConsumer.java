/*
 * Receives a named block of bytes through a single callback method.
 */
package unnamed;

public interface ByteConsumer {
    void accept(String name, byte[] data);
}
