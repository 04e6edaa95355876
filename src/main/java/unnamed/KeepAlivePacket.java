/*
 * Packet carrying one integer id as a VarInt, dispatched to a GenericPacketListener; the id stays
 * zero until the constructor or read sets it.
 */
package unnamed;

public class KeepAlivePacket implements Packet2 {

   private int id;

   public void accept(GenericPacketListener listener) {
      listener.visit(this);
   }

   public int getId() {
      return this.id;
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.id);
   }

	@Override
	public void accept(Packet packet) {
		this.accept((GenericPacketListener) packet);
   }

   public KeepAlivePacket(int id) {
      this.id = id;
   }

   public KeepAlivePacket() {}

   @Override
   public void read(PacketBuffer buffer) {
      this.id = buffer.readVarInt();
   }
}
