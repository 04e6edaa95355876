package unnamed;

/**
 * Server to client: a block entity's saved tag. The action says which kind of block entity the
 * tag is for (1 spawner, 2 command block, 3 beacon, 4 skull, 5 flower pot, 6 banner).
 */
public class UpdatePacket implements Packet2 {
   private PackedVec3 pos;
   private int action;
   private CompoundTag tag;

   public UpdatePacket() {
   }

   public UpdatePacket(PackedVec3 pos, int action, CompoundTag tag) {
      this.pos = pos;
      this.action = action;
      this.tag = tag;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.pos = buffer.readBlockPos();
      this.action = buffer.readUnsignedByte();
      this.tag = buffer.readTag();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeBlockPos(this.pos);
      buffer.writeByte((byte) this.action);
      buffer.writeTag(this.tag);
   }

   public PackedVec3 getPos() {
      return this.pos;
   }

   public int getAction() {
      return this.action;
   }

   public CompoundTag getTag() {
      return this.tag;
   }
}
