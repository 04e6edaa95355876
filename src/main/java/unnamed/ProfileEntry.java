package unnamed;

import com.mojang.authlib.GameProfile;

/**
 * One player of a player-list packet: the profile, latency, game mode and the name shown in the
 * list (null for the profile's own name).
 */
public class ProfileEntry {
   private final GameProfile profile;
   private final int ping;
   private final GameMode2 gameType;
   private final TextComponent item;

   public ProfileEntry(GameProfile profile, int ping, GameMode2 gameType, TextComponent item) {
      this.profile = profile;
      this.ping = ping;
      this.gameType = gameType;
      this.item = item;
   }

   public GameProfile getProfile() {
      return this.profile;
   }

   public int getPing() {
      return this.ping;
   }

   public GameMode2 getGameType() {
      return this.gameType;
   }

   public TextComponent getItem() {
      return this.item;
   }
}
