package unnamed;

/**
 * Wraps an EntityEffectPacket, fixed when the event is built.
 */
public class PacketEvent extends Event {
   private final EntityEffectPacket packet;

   public PacketEvent(EntityEffectPacket packet) {
      this.packet = packet;
   }

   public EntityEffectPacket getPacket() {
      return this.packet;
   }
}
