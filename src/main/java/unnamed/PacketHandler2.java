package unnamed;

public class PacketHandler2 implements PacketHandler {
    private final Connection connection;
    private final AbstractServer serverInfo;

    @Override
    public void handleDisconnect(TextComponent reason) {

    }

    public PacketHandler2(AbstractServer info, Connection connectionIn) {
        this.serverInfo = info;
        this.connection = connectionIn;
    }

    /**
     * Switches the connection to the state the handshake asks for, then hands the next packets to
     * a login handler for a login, else a status handler.
     */
    @Override
    public void handle(HandshakePacket packet) {
        connection.setProtocol(packet.getNextState());
        connection.setPacketListener(packet.getNextState() == ConnectionProtocol.LOGIN ? new LoginHandler(serverInfo, connection) : new StatsRequestHandler(serverInfo, connection));
    }
}
