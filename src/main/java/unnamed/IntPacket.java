package unnamed;

/**
 * Keep-alive sent by the server; the client answers with the same id. Payload: the id, as a
 * varint.
 */
public class IntPacket implements Packet2 {
   private int id;

   public IntPacket() {
   }

   public IntPacket(int id) {
      this.id = id;
   }

   public int getId() {
      return this.id;
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.id = buffer.readVarInt();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.id);
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }
}
