/*
 * Carries one title action, and the writer and reader must agree on which fields follow the type.
 * The constructors fill the fields, write puts the type first and then only the fields that type
 * uses, read mirrors that, and accept hands the packet to a PacketVisitor.
 */
package unnamed;

/**
 * Server to client: one title action. TITLE and SUBTITLE carry a message, TIMES carries the fade
 * in, stay and fade out ticks; CLEAR and RESET carry nothing.
 */
public class TitlePacket implements Packet2 {
   private TitleType type;
   private TextComponent message;
   private int fadeIn;
   private int stay;
   private int fadeOut;

   public TitlePacket() {
   }

   public TitlePacket(TitleType type, TextComponent message) {
      // Message-carrying types get -1 for all three times, and those values are never sent, since
      // write sends times only for TIMES.
      this(type, message, -1, -1, -1);
   }

   /**
    * The message stays null here, and write never reads it for TIMES.
    */
   public TitlePacket(int fadeIn, int stay, int fadeOut) {
      this(TitleType.TIMES, null, fadeIn, stay, fadeOut);
   }

   public TitlePacket(TitleType type, TextComponent message, int fadeIn, int stay, int fadeOut) {
      this.type = type;
      this.message = message;
      this.fadeIn = fadeIn;
      this.stay = stay;
      this.fadeOut = fadeOut;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.type = buffer.readEnum(TitleType.class);
      // Fields this type does not read keep their earlier values, which are zero or null on a
      // packet made by the no-argument constructor.
      if (this.type == TitleType.TITLE || this.type == TitleType.SUBTITLE) {
         this.message = buffer.readTextComponent();
      }

      if (this.type == TitleType.TIMES) {
         this.fadeIn = buffer.readInt();
         this.stay = buffer.readInt();
         this.fadeOut = buffer.readInt();
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeEnum(this.type);
      // These checks must match read exactly, or the reader would take the wrong bytes as the next
      // field.
      if (this.type == TitleType.TITLE || this.type == TitleType.SUBTITLE) {
         buffer.writeTextComponent(this.message);
      }

      if (this.type == TitleType.TIMES) {
         buffer.writeInt(this.fadeIn);
         buffer.writeInt(this.stay);
         buffer.writeInt(this.fadeOut);
      }
   }

   public TitleType getType() {
      return this.type;
   }

   public TextComponent getMessage() {
      return this.message;
   }

   public int getFadeIn() {
      return this.fadeIn;
   }

   public int getStay() {
      return this.stay;
   }

   public int getFadeOut() {
      return this.fadeOut;
   }
}
