/*
 * Carries five client settings in one fixed field order: write emits them in exactly the order
 * read consumes them, and accept hands the packet to a GenericPacketListener through a cast.
 */
package unnamed;

/**
 * Client to server: the client's settings that the server needs. Language, view distance, chat
 * visibility, whether chat colours are on, and the shown skin parts as a bitmask.
 */
public class ServerInfo implements Packet2 {
   private String language;
   private int viewDistance;
   private ChatVisibility chatVisibility;
   private boolean chatColors;
   private int modelParts;

   public ServerInfo() {
   }

   public ServerInfo(String language, int viewDistance, ChatVisibility chatVisibility, boolean chatColors, int modelParts) {
      this.language = language;
      this.viewDistance = viewDistance;
      this.chatVisibility = chatVisibility;
      this.chatColors = chatColors;
      this.modelParts = modelParts;
   }

   @Override
   public void accept(Packet listener) {
      ((GenericPacketListener) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.language = buffer.readString(7);
      this.viewDistance = buffer.readByte();
      // The byte indexes the enum's declaration order, matching the ordinal() that write sends; a
      // value outside 0 to count minus 1, including a negative one, throws
      // ArrayIndexOutOfBoundsException.
      this.chatVisibility = ChatVisibility.values()[buffer.readByte()];
      this.chatColors = buffer.readBoolean();
      // Read unsigned, so the bitmask is 0 to 255, whereas viewDistance above is read as a signed
      // byte.
      this.modelParts = buffer.readUnsignedByte();
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.language);
      buffer.writeByte(this.viewDistance);
      buffer.writeByte(this.chatVisibility.ordinal());
      buffer.writeBoolean(this.chatColors);
      buffer.writeByte(this.modelParts);
   }

   /**
    * Despite its name, it returns only the chat visibility.
    */
   public ChatVisibility getClientSettings() {
      return this.chatVisibility;
   }

   public int getModelParts() {
      return this.modelParts;
   }
}
