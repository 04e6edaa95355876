/*
 * First packet of a connection, carrying the protocol version, server address, port and next
 * connection protocol; write emits them in that order and read must consume them in the same
 * order. The protocol is sent as its id and mapped back through ConnectionProtocol.byId on read,
 * and accept routes the packet to a PacketHandler.
 */
package unnamed;

public class HandshakePacket implements Packet2 {

   private ConnectionProtocol connectionState;
   private int protocolVersion;
   private int port;
   private String address;

	public void accept(PacketHandler handler) {
		handler.handle(this);
	}

	public HandshakePacket() {}

   @Override
   public void read(PacketBuffer buffer) {
      this.protocolVersion = buffer.readVarInt();
      // The address is capped at 255 characters, and the port is read as unsigned, so it spans 0
      // to 65535.
      this.address = buffer.readString(255);
      this.port = buffer.readUnsignedShort();
      this.connectionState = ConnectionProtocol.byId(buffer.readVarInt());
   }

   public HandshakePacket(int protocolVersion, String address, int port, ConnectionProtocol connectionState) {
      this.protocolVersion = protocolVersion;
      this.address = address;
      this.port = port;
      this.connectionState = connectionState;
   }

   public int getProtocolVersion() {
      return this.protocolVersion;
   }

	@Override
	public void accept(Packet packet) {
		this.accept((PacketHandler) packet);
   }

   public ConnectionProtocol getNextState() {
      return this.connectionState;
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.protocolVersion);
      buffer.writeString(this.address);
      buffer.writeShort(this.port);
      buffer.writeVarInt(this.connectionState.getId());
   }
}
