package unnamed;

/**
 * Listener that receives the handshake packet.
 */
public interface PacketHandler extends PacketListener {
    void handle(HandshakePacket packet);
}
