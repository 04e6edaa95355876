package unnamed;

/**
 * Wraps an EntityStatusPacket, fixed when the event is built.
 */
public class EntityStatusEvent extends Event {
   private final EntityStatusPacket packet;

   public EntityStatusEvent(EntityStatusPacket packet) {
      this.packet = packet;
   }

   public EntityStatusPacket getPacket() {
      return this.packet;
   }
}
