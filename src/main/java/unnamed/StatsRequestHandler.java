/*
 * Replies to a connection with at most one server-state packet: the first EmptyPacketHandler visit
 * queues it, and a repeat visit disconnects with closeReply. A TimestampPacket is echoed back as a
 * LongValue carrying the same number, and then the connection closes.
 */
package unnamed;

public class StatsRequestHandler implements ClientPacketHandlerB {

   private static final TextComponent closeReply = new TextNode(StringTableQ.strings[0x1ff & 0x5ff]);
   private final AbstractServer statsSource;
   private boolean sentReply;
   private final Connection connection;

   @Override
   public void visit(EmptyPacketHandler packet) {
      if(sentReply) {
         this.connection.disconnect(closeReply);
      } else {
         this.sentReply = true;
         this.connection.sendPacketQueued(new SerializedState(this.statsSource.getServerStatusState()));
      }
   }

   @Override
   public void handleDisconnect(TextComponent message) {
   }

   @Override
   public void visit(TimestampPacket packet) {
      this.connection.sendPacketQueued(new LongValue(packet.getValue()));
      this.connection.disconnect(closeReply);
   }

   public StatsRequestHandler(AbstractServer server, Connection conn) {
      this.statsSource = server;
      this.connection = conn;
   }
}
