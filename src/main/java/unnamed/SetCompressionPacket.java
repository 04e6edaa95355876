package unnamed;

/**
 * Server to client during play: packets of at least this many bytes are compressed from now on;
 * a negative threshold turns compression off.
 */
public class SetCompressionPacket implements Packet2 {
   private int threshold;

   public SetCompressionPacket() {
   }

   public SetCompressionPacket(int threshold) {
      this.threshold = threshold;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.threshold = buffer.readVarInt();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.threshold);
   }

   public int getThreshold() {
      return this.threshold;
   }
}
