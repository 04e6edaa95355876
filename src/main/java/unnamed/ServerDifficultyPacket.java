package unnamed;

/**
 * Server to client: the world's difficulty and whether it is locked.
 */
public class ServerDifficultyPacket implements Packet2 {
   private Difficulty difficulty;
   private boolean difficultyLocked;

   public ServerDifficultyPacket() {
   }

   public ServerDifficultyPacket(Difficulty difficulty, boolean difficultyLocked) {
      this.difficulty = difficulty;
      this.difficultyLocked = difficultyLocked;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   /**
    * Only the difficulty goes over the wire; the lock flag arrives only when the packet object is
    * handed over directly, as on the local channel.
    */
   @Override
   public void read(PacketBuffer buffer) {
      this.difficulty = Difficulty.fromId(buffer.readUnsignedByte());
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeByte(this.difficulty.getId());
   }

   public Difficulty getDifficulty() {
      return this.difficulty;
   }

   public boolean isDifficultyLocked() {
      return this.difficultyLocked;
   }
}
