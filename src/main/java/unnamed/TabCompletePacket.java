/*
 * Carries the completion strings as a varint count followed by each string; read fills a fresh
 * array in the same order that write emits it, and accept passes the packet to a PacketVisitor.
 */
package unnamed;

/**
 * Server to client: the completions for the chat line the player asked about.
 */
public class TabCompletePacket implements Packet2 {
   private String[] matches;

   public TabCompletePacket() {
   }

   public TabCompletePacket(String[] matches) {
      this.matches = matches;
   }

   @Override
   public void accept(Packet listener) {
      ((PacketVisitor) listener).visit(this);
   }

   @Override
   public void read(PacketBuffer buffer) {
      // Each string is read with a 32767 length cap.
      this.matches = new String[buffer.readVarInt()];

      for (int i = 0; i < this.matches.length; ++i) {
         this.matches[i] = buffer.readString(32767);
      }
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeVarInt(this.matches.length);

      for (String match : this.matches) {
         buffer.writeString(match);
      }
   }

   public String[] getMatches() {
      return this.matches;
   }
}
