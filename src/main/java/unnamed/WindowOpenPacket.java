/*
 * Carries a dimension change from server to client: write packs the dimension as an int, then
 * difficulty and game mode as one byte each, then the world type's name, and read unpacks them in
 * that order. Unlike WindowOpen, there is no hardcore bit and no entity id.
 */
package unnamed;

/**
 * Server to client: the player moves to another dimension (or respawns), with that world's
 * difficulty and type and the player's game mode.
 */
public class WindowOpenPacket implements Packet2 {
   private int dimension;
   private Difficulty difficulty;
   private GameMode2 gameType;
   private BlockMaterial worldType;

   public WindowOpenPacket() {
   }

   /**
    * The world type comes before the game mode in the arguments, but the stream carries the game
    * mode first.
    */
   public WindowOpenPacket(int dimension, Difficulty difficulty, BlockMaterial worldType, GameMode2 gameType) {
      this.dimension = dimension;
      this.difficulty = difficulty;
      this.gameType = gameType;
      this.worldType = worldType;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.dimension = buffer.readInt();
      this.difficulty = Difficulty.fromId(buffer.readUnsignedByte());
      this.gameType = GameMode2.getById(buffer.readUnsignedByte());
      // As in WindowOpen, a name fromName returns null for becomes BlockMaterial.NONE, so
      // getWorldType is not null after read.
      this.worldType = BlockMaterial.fromName(buffer.readString(16));
      if (this.worldType == null) {
         this.worldType = BlockMaterial.NONE;
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeInt(this.dimension);
      buffer.writeByte(this.difficulty.getId());
      buffer.writeByte(this.gameType.getId());
      buffer.writeString(this.worldType.getName());
   }

   public int getDimension() {
      return this.dimension;
   }

   public Difficulty getDifficulty() {
      return this.difficulty;
   }

   public GameMode2 getGameType() {
      return this.gameType;
   }

   public BlockMaterial getWorldType() {
      return this.worldType;
   }
}
