package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The cosmetics one player shows, asked once from the cosmetics service by player name on a
 * background thread: an animated skin (one of the frame sequences PlayerHeldRenderer keeps, by
 * id), a worn cosmetic, a badge and the slot it sits in, and an attachment. Until the answer has
 * come, and for whatever it leaves out or when the service cannot be reached, the getters give
 * null.
 */
public class CosmeticFetcher {
   private static final Logger LOGGER = LogManager.getLogger();
   private volatile FrameSequence cosmetic;
   private volatile Integer cosmeticId;
   private volatile Integer overlayId;
   private volatile Integer badgeSlot;
   private volatile Integer attachment;

   public void fetchCosmetic(GameLauncher game, String name) {
      Thread thread = new Thread(() -> {
         try {
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(StringTable3.strings[0x95], name)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
               connection.disconnect();
               return;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
               JsonObject answer = new JsonParser().parse(reader).getAsJsonObject();
               this.cosmeticId = readInt(answer, AttributeKeys.strings[0x3fd]);
               this.overlayId = readInt(answer, AttributeKeys.strings[0x3fe]);
               this.badgeSlot = readInt(answer, AttributeKeys.strings[0x3ff]);
               this.attachment = readInt(answer, StringTableQ.strings[0x3fe]);
               Integer skin = readInt(answer, StringTable2.strings[0xc]);
               if (skin != null && game.skinManager != null) {
                  this.cosmetic = game.skinManager.framesById.get(skin);
               }
            }
         } catch (Exception e) {
            LOGGER.debug(StringTableQ.strings[0x3ff] + name + AttributeKeys.strings[0x1aa] + e);
         }
      }, LabelStrings.strings[0x138] + name);
      thread.setDaemon(true);
      thread.start();
   }

   private static Integer readInt(JsonObject object, String key) {
      JsonElement element = object.get(key);
      return element == null || !element.isJsonPrimitive() ? null : element.getAsInt();
   }

   public FrameSequence getCosmetic() {
      return this.cosmetic;
   }

   public Integer getCosmeticId() {
      return this.cosmeticId;
   }

   public Integer getOverlayId() {
      return this.overlayId;
   }

   public Integer getBadgeSlot() {
      return this.badgeSlot;
   }

   public Integer getAttachment() {
      return this.attachment;
   }
}
