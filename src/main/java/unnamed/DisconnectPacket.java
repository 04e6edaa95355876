/*
 * Packet carrying a disconnect message string, dispatched to a GenericPacketListener.
 */
package unnamed;

public class DisconnectPacket implements Packet2 {

   private String message;

	@Override
	public void accept(Packet packet) {
		this.accept((GenericPacketListener) packet);
   }

   public DisconnectPacket(String message) {
      // Messages are capped at 100 characters, the same limit read enforces; a 150-character
      // message keeps its first 100.
      if(message.length() > 100) {
         message = message.substring(0, 100);
      }

      this.message = message;
   }

   public String getMessage() {
      return this.message;
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.message);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.message = buffer.readString(100);
   }

   public DisconnectPacket() {}

   public void accept(GenericPacketListener listener) {
      listener.visit(this);
   }
}
