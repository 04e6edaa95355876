/*
 * Login packet in which the client sends only a player name. Read builds a GameProfile with a null
 * id and a name of at most 16 characters, write sends the profile's name, and accept dispatches to
 * a ServerLoginListener.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public class LoginStartPacket implements Packet2 {

   private GameProfile profile;

   public GameProfile getProfile() {
      return this.profile;
   }

   @Override
   public void read(PacketBuffer buffer) {
      this.profile = new GameProfile(null, buffer.readString(16));
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.profile.getName());
   }

   public void accept(ServerLoginListener listener) {
      listener.visit(this);
   }

   public LoginStartPacket() {}

   @Override
   public void accept(Packet packet) {
      this.accept((ServerLoginListener)packet);
   }

   public LoginStartPacket(GameProfile profile) {
      this.profile = profile;
   }
}
