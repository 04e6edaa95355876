package unnamed;

import java.util.UUID;

/**
 * Client to server: a spectator asks to teleport to the entity with this UUID, in whichever
 * world holds it.
 */
public class SpectatePacket implements Packet2 {
   private UUID id;

   public SpectatePacket() {
   }

   public SpectatePacket(UUID id) {
      this.id = id;
   }

   @Override
   public void accept(Packet listener) {
      ((GenericPacketListener) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.id = buffer.readUuid();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeUuid(this.id);
   }

   /**
    * The target entity in the given world, or null when that world does not hold it.
    */
   public Entity resolve(ServerWorld world) {
      return world.getEntityByUuid(this.id);
   }
}
