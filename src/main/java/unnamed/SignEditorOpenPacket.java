package unnamed;

/**
 * Server to client: open the sign editor for the sign at this position.
 */
public class SignEditorOpenPacket implements Packet2 {
   private PackedVec3 pos;

   public SignEditorOpenPacket() {
   }

   public SignEditorOpenPacket(PackedVec3 pos) {
      this.pos = pos;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.pos = buffer.readBlockPos();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeBlockPos(this.pos);
   }

   public PackedVec3 getPos() {
      return this.pos;
   }
}
