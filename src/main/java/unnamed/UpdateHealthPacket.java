/*
 * Packet carrying the player's health, food level and saturation. The empty constructor is used
 * for decoding, after which read fills the fields, and accept hands the packet to a PacketVisitor.
 */
package unnamed;

/**
 * Server to client: the player's health, food level and saturation.
 */
public class UpdateHealthPacket implements Packet2 {
   private float health;
   private int foodLevel;
   private float saturation;

   public UpdateHealthPacket() {
   }

   public UpdateHealthPacket(float health, int foodLevel, float saturation) {
      this.health = health;
      this.foodLevel = foodLevel;
      this.saturation = saturation;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      // Fields are read in the same order write sends them: float, varint, float. Changing one
      // side alone misreads everything after the change.
      this.health = buffer.readFloat();
      this.foodLevel = buffer.readVarInt();
      this.saturation = buffer.readFloat();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeFloat(this.health);
      buffer.writeVarInt(this.foodLevel);
      buffer.writeFloat(this.saturation);
   }

   public float getHealth() {
      return this.health;
   }

   public int getFoodLevel() {
      return this.foodLevel;
   }

   public float getSaturation() {
      return this.saturation;
   }
}
