/*
 * Login reply that carries a player's GameProfile as two strings, the id in UUID text form and
 * then the name, and dispatches to a ClientLoginListener.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class LoginSuccessPacket implements Packet2 {

   private GameProfile profile;

   public LoginSuccessPacket(GameProfile profile) {
      this.profile = profile;
   }

   public void accept(ClientLoginListener listener) {
      listener.visit(this);
   }

	@Override
	public void accept(Packet packet) {
		this.accept((ClientLoginListener) packet);
	}

   @Override
   public void read(PacketBuffer buffer) {
      String stringId = buffer.readString(36);
      String name = buffer.readString(16);
      // UUID.fromString throws IllegalArgumentException for text that is not in UUID form, so a
      // bad id fails the read.
      UUID id = UUID.fromString(stringId);
      this.profile = new GameProfile(id, name);
   }

   public LoginSuccessPacket() {}

   @Override
   public void write(PacketBuffer buffer) {
      UUID uuid = this.profile.getId();
		// A profile without an id sends a fixed string from the table in place of the UUID text.
		buffer.writeString(uuid == null ? StringTableQ.strings[0x410 & 0x4056] : uuid.toString());
      buffer.writeString(this.profile.getName());
   }

   public GameProfile getProfile() {
      return this.profile;
   }
}
