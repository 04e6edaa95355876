/*
 * Converts UserCacheEntry to and from a JSON object with three properties: name, UUID and
 * formatted expiry date. Gson calls serialize and deserialize, which hand off to serializeEntry
 * and deserializeEntry.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.UUID;

class UserCacheEntryAdapter implements JsonDeserializer<UserCacheEntry>, JsonSerializer<UserCacheEntry>
    {
      final UserCache userCache;

      UserCacheEntryAdapter(UserCache paramUserCache)
      {
        this.userCache = paramUserCache;
      }

      public JsonElement serializeEntry(UserCacheEntry paramUserCacheEntry, Type paramType, JsonSerializationContext paramJsonSerializationContext)
      {
        JsonObject localJsonObject = new JsonObject();

        localJsonObject.addProperty(StringTableQ.strings[(0x5c8d & ~0x7e6b)], paramUserCacheEntry.getProfile().getName());

        UUID localUUID = paramUserCacheEntry.getProfile().getId();
        // A profile without a UUID writes a fixed string from the table in place of the id.
        localJsonObject.addProperty(StringTableQ.strings[(~0x7e34 & 0x683)], localUUID == null ? StringTableQ.strings[(0x1454 & 0x12)] : localUUID.toString());

        // Uses the shared UserCache.DATE_FORMAT, so saving and loading use the same format.
        localJsonObject.addProperty(StringTableQ.strings[(0x6dd & ~0x546b)], UserCache.DATE_FORMAT.format(paramUserCacheEntry.getExpirationDate()));

        return localJsonObject;
      }

      public UserCacheEntry deserializeEntry(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext)
      {
        if (paramJsonElement.isJsonObject()) {
          JsonObject localJsonObject = paramJsonElement.getAsJsonObject();
          JsonElement localJsonElement1 = localJsonObject.get(StringTableQ.strings[(0x28d & ~0x175b)]);
          JsonElement localJsonElement2 = localJsonObject.get(StringTableQ.strings[(0x40c7 & ~0x5674)]);
          JsonElement localJsonElement3 = localJsonObject.get(StringTableQ.strings[(~0x7d6a & 0x1294)]);
          // Both name and UUID are required; a missing property makes the entry null, and load
          // skips null entries.
          if ((localJsonElement1 == null) || (localJsonElement2 == null)) {
            return null;
          }
          String str1 = localJsonElement2.getAsString();
          String str2 = localJsonElement1.getAsString();
          Date localDate = null;
          if (localJsonElement3 != null) {
            try {
              // An unparsable or missing date stays null, and addEntry then gives the entry a date
              // one month ahead.
              localDate = UserCache.DATE_FORMAT.parse(localJsonElement3.getAsString());
            } catch (ParseException localParseException) {
              localDate = null;
            }
          }
          if ((str2 == null) || (str1 == null)) {
            return null;
          }
          UUID localUUID;
          try {
            // Any failure to parse the UUID rejects the whole entry rather than keeping it without
            // an id.
            localUUID = UUID.fromString(str1);
          } catch (Throwable localThrowable) {
            return null;
          }
          return new UserCacheEntry(new GameProfile(localUUID, str2), localDate);
        }
        return null;
      }

      public UserCacheEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      {
        return deserializeEntry(json, typeOfT, context);
      }

      public JsonElement serialize(UserCacheEntry src, Type typeOfSrc, JsonSerializationContext context)
      {
        return serializeEntry(src, typeOfSrc, context);
      }
    }
