package unnamed;

/**
 * Server to client: sets one player's score in an objective, or removes that player's score from
 * one objective or, with an empty objective name, from all of them.
 */
public class ScorePacket implements Packet2 {
   private String playerName = StringTable3.strings[0x2d];
   private String objectiveName = StringTable3.strings[0x2d];
   private int value;
   private ScoreAction action;

   public ScorePacket() {
   }

   public ScorePacket(Score score) {
      this.playerName = score.getPlayerName();
      this.objectiveName = score.getObjective().getName();
      this.value = score.getScorePoints();
      this.action = ScoreAction.CHANGE;
   }

   public ScorePacket(String playerName) {
      this.playerName = playerName;
      this.objectiveName = StringTable3.strings[0x2d];
      this.value = 0;
      this.action = ScoreAction.REMOVE;
   }

   public ScorePacket(String playerName, LevelKey objective) {
      this.playerName = playerName;
      this.objectiveName = objective.getName();
      this.value = 0;
      this.action = ScoreAction.REMOVE;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.playerName = buffer.readString(40);
      this.action = buffer.readEnum(ScoreAction.class);
      this.objectiveName = buffer.readString(16);
      // Only a change carries a value.
      if (this.action != ScoreAction.REMOVE) {
         this.value = buffer.readVarInt();
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.playerName);
      buffer.writeEnum(this.action);
      buffer.writeString(this.objectiveName);
      if (this.action != ScoreAction.REMOVE) {
         buffer.writeVarInt(this.value);
      }
   }

   public String getPlayerName() {
      return this.playerName;
   }

   public String getObjectiveName() {
      return this.objectiveName;
   }

   public int getValue() {
      return this.value;
   }

   public ScoreAction getAction() {
      return this.action;
   }
}
