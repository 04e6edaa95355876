/*
 * Login packet carrying a single integer threshold as a VarInt; accept casts the generic listener
 * to ClientLoginListener and calls its visit.
 */
package unnamed;

public class CompressionPacket implements Packet2 {

   /**
    * Set either by the constructor or by read; it stays zero until one of them runs.
    */
   private int threshold;

	@Override
	public void accept(Packet packet) {
		this.accept((ClientLoginListener) packet);
	}

   public CompressionPacket(int threshold) {
      this.threshold = threshold;
   }

   public int getThreshold() {
      return this.threshold;
   }

   public CompressionPacket() {}

   @Override
   public void read(PacketBuffer buffer) {
      this.threshold = buffer.readVarInt();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.threshold);
   }

   public void accept(ClientLoginListener listener) {
      listener.visit(this);
   }
}
