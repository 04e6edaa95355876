/*
 * Carries the join data from server to client. The sending side fills the fields through the
 * constructor and write packs them into the buffer; the receiving side starts from the empty
 * constructor, read unpacks the same fields in the same order, and accept hands the packet to a
 * PacketVisitor. The order of writes and reads must match step for step, since nothing in the
 * stream marks where one field ends. Only the game mode byte is shared: its bit of value 8 holds
 * the hardcore flag.
 */
package unnamed;

/**
 * Server to client, first play packet: the player's entity id, game mode, the dimension and
 * world settings it joins, and the player limit.
 */
public class WindowOpen implements Packet2 {
   private int entityId;
   private boolean hardcore;
   private GameMode2 gameType;
   private int dimension;
   private Difficulty difficulty;
   private int maxPlayers;
   private BlockMaterial worldType;
   private boolean reducedDebug;

   public WindowOpen() {
   }

   public WindowOpen(int entityId, GameMode2 gameType, boolean hardcore, int dimension, Difficulty difficulty,
         int maxPlayers, BlockMaterial worldType, boolean reducedDebug) {
      this.entityId = entityId;
      this.gameType = gameType;
      this.hardcore = hardcore;
      this.dimension = dimension;
      this.difficulty = difficulty;
      this.maxPlayers = maxPlayers;
      this.worldType = worldType;
      this.reducedDebug = reducedDebug;
   }

   /**
    * The cast means a listener that is not a PacketVisitor fails here with a ClassCastException.
    */
   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   /**
    * The game mode byte carries the hardcore flag in bit 3. An unknown world type name reads as
    * the default type.
    */
   @Override
   public void read(PacketBuffer buffer) {
      this.entityId = buffer.readInt();
      // Read unsigned, so the flag bit is tested on the 0 to 255 value; for example, byte 9 gives
      // hardcore true and game mode id 1.
      int mode = buffer.readUnsignedByte();
      this.hardcore = (mode & 8) == 8;
      this.gameType = GameMode2.getById(mode & ~8);
      // Unlike difficulty and the player limit, the dimension is read with readByte rather than
      // readUnsignedByte.
      this.dimension = buffer.readByte();
      this.difficulty = Difficulty.fromId(buffer.readUnsignedByte());
      this.maxPlayers = buffer.readUnsignedByte();
      // The name is read with a length cap of 16; write sends whatever getName returns.
      this.worldType = BlockMaterial.fromName(buffer.readString(16));
      if (this.worldType == null) {
         this.worldType = BlockMaterial.NONE;
      }

      this.reducedDebug = buffer.readBoolean();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeInt(this.entityId);
      // For example, mode id 2 with hardcore set is written as 10.
      int mode = this.gameType.getId();
      if (this.hardcore) {
         mode |= 8;
      }

      buffer.writeByte(mode);
      buffer.writeByte(this.dimension);
      buffer.writeByte(this.difficulty.getId());
      buffer.writeByte(this.maxPlayers);
      buffer.writeString(this.worldType.getName());
      buffer.writeBoolean(this.reducedDebug);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public boolean isHardcore() {
      return this.hardcore;
   }

   public GameMode2 getGameType() {
      return this.gameType;
   }

   public int getDimension() {
      return this.dimension;
   }

   public Difficulty getDifficulty() {
      return this.difficulty;
   }

   /**
    * Returns the player limit.
    */
   public int getTickRate() {
      return this.maxPlayers;
   }

   public BlockMaterial getWorldType() {
      return this.worldType;
   }

   public boolean hasReducedDebug() {
      return this.reducedDebug;
   }
}
