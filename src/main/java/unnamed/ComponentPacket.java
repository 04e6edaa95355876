/*
 * Login packet carrying one text component: read fills the payload from the buffer, write sends it
 * back out, and the generic accept casts the listener to ClientLoginListener before calling its
 * visit. The cast throws ClassCastException for any other listener type.
 */
package unnamed;

public class ComponentPacket implements Packet2 {

   private TextComponent payload;

   public void accept(ClientLoginListener listener) {
      listener.visit(this);
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeTextComponent(this.payload);
   }

   public TextComponent getPayload() {
      return this.payload;
   }

   public ComponentPacket() {}

   @Override
   public void read(PacketBuffer buffer) {
      this.payload = buffer.readTextComponent();
   }

   public ComponentPacket(TextComponent payload) {
      this.payload = payload;
   }

   @Override
   public void accept(Packet packet) {
      this.accept((ClientLoginListener)packet);
   }
}
