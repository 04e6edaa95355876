/*
 * Carries world border state from a WorldBorder onto the wire and back onto another WorldBorder.
 * The constructor copies every field of the border whatever the action; write sends the action
 * first and then only the fields that action uses, read takes the action and then those same
 * fields in the same order, and apply copies them onto a border. Fields that are not sent keep
 * their Java default of zero after read, and apply uses only the fields that read filled for that
 * action. accept hands the packet to a PacketVisitor.
 */
package unnamed;

/**
 * Server to client: a change to the world border, or all of it. Only the fields the action needs
 * go over the wire.
 */
public class WorldBorderPacket implements Packet2 {
   /**
    * The action decides which other fields mean anything, and read, write and apply all switch on
    * it, so their cases must stay in step.
    */
   private WorldBorderAction action;
   private int absoluteMaxSize;
   private double centerX;
   private double centerZ;
   private double targetSize;
   private double currentSize;
   private long timeRemaining;
   private int warningTime;
   private int warningDistance;

   /**
    * Used on the receiving side: every field stays zero and the action null until read fills them.
    */
   public WorldBorderPacket() {
   }

   /**
    * Copies all fields, so one snapshot of a border can be sent with any action; write then picks
    * out only the fields that action needs.
    */
   public WorldBorderPacket(WorldBorder border, WorldBorderAction action) {
      this.action = action;
      this.centerX = border.getCenterX();
      this.centerZ = border.getCenterZ();
      this.currentSize = border.getCurrentSize();
      this.targetSize = border.getTargetSize();
      this.timeRemaining = border.getTimeRemaining();
      this.absoluteMaxSize = border.getAbsoluteMaxSize();
      this.warningDistance = border.getWarningDistance();
      this.warningTime = border.getWarningTime();
   }

   /**
    * The listener is cast to PacketVisitor, so a listener of any other type throws
    * ClassCastException here.
    */
   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      // The action is read first because it tells which fields follow in the buffer.
      this.action = buffer.readEnum(WorldBorderAction.class);
      // Each case reads the same fields, with the same types and in the same order, that the
      // matching case in write sends; changing one side alone shifts every later value in the
      // buffer.
      switch (this.action) {
         case SET_SIZE:
            this.targetSize = buffer.readDouble();
            break;
         case LERP_SIZE:
            this.currentSize = buffer.readDouble();
            this.targetSize = buffer.readDouble();
            this.timeRemaining = buffer.readLong();
            break;
         case SET_CENTER:
            this.centerX = buffer.readDouble();
            this.centerZ = buffer.readDouble();
            break;
         case SET_WARNING_DISTANCE:
            this.warningDistance = buffer.readVarInt();
            break;
         case SET_WARNING_TIME:
            this.warningTime = buffer.readVarInt();
            break;
         case INITIALIZE:
            this.centerX = buffer.readDouble();
            this.centerZ = buffer.readDouble();
            this.currentSize = buffer.readDouble();
            this.targetSize = buffer.readDouble();
            this.timeRemaining = buffer.readLong();
            // Centre and sizes travel as doubles and the time as a long, while the maximum size
            // and both warning values travel as VarInts.
            this.absoluteMaxSize = buffer.readVarInt();
            this.warningDistance = buffer.readVarInt();
            this.warningTime = buffer.readVarInt();
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeEnum(this.action);
      // Mirrors read case by case; INITIALIZE writes all eight values.
      switch (this.action) {
         case SET_SIZE:
            buffer.writeDouble(this.targetSize);
            break;
         case LERP_SIZE:
            buffer.writeDouble(this.currentSize);
            buffer.writeDouble(this.targetSize);
            buffer.writeLong(this.timeRemaining);
            break;
         case SET_CENTER:
            buffer.writeDouble(this.centerX);
            buffer.writeDouble(this.centerZ);
            break;
         case SET_WARNING_DISTANCE:
            buffer.writeVarInt(this.warningDistance);
            break;
         case SET_WARNING_TIME:
            buffer.writeVarInt(this.warningTime);
            break;
         case INITIALIZE:
            buffer.writeDouble(this.centerX);
            buffer.writeDouble(this.centerZ);
            buffer.writeDouble(this.currentSize);
            buffer.writeDouble(this.targetSize);
            buffer.writeLong(this.timeRemaining);
            buffer.writeVarInt(this.absoluteMaxSize);
            buffer.writeVarInt(this.warningDistance);
            buffer.writeVarInt(this.warningTime);
      }
   }

   /**
    * A resize still running on the server goes on for its remaining time on the client.
    */
   public void apply(WorldBorder border) {
      // Each single action changes only its own part of the border; INITIALIZE sets them all.
      switch (this.action) {
         case SET_SIZE:
            border.setSize(this.targetSize);
            break;
         case LERP_SIZE:
            border.lerpSize(this.currentSize, this.targetSize, this.timeRemaining);
            break;
         case SET_CENTER:
            border.setCenter(this.centerX, this.centerZ);
            break;
         case SET_WARNING_DISTANCE:
            border.setWarningDistance(this.warningDistance);
            break;
         case SET_WARNING_TIME:
            border.setWarningTime(this.warningTime);
            break;
         case INITIALIZE:
            border.setCenter(this.centerX, this.centerZ);
            // A positive time means a resize is still running, so the client starts the same lerp
            // from currentSize to targetSize over that time; zero or less jumps straight to
            // targetSize, so timeRemaining 0 with targetSize 100 gives a border of 100 at once.
            if (this.timeRemaining > 0L) {
               border.lerpSize(this.currentSize, this.targetSize, this.timeRemaining);
            } else {
               border.setSize(this.targetSize);
            }

            border.setAbsoluteMaxSize(this.absoluteMaxSize);
            border.setWarningDistance(this.warningDistance);
            border.setWarningTime(this.warningTime);
      }
   }
}
