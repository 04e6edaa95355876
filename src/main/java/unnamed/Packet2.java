/*
 * Packet contract: read fills fields from the buffer, write emits them in the same order, and
 * accept dispatches to a listener.
 */
package unnamed;

import java.io.IOException;

public interface Packet2<T extends Packet> {
    void accept(T listener);
    void read (PacketBuffer io) throws IOException;
    void write(PacketBuffer io);
}
