/*
 * Declares the handle callback through which a HandshakePacket reaches a listener.
 */
package unnamed;

public interface PacketHandler extends Packet {
    void handle(HandshakePacket packet);
}
