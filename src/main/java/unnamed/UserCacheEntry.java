/*
 * Pairs a profile with its expiry date. Every entry stored in UserCache has a date, because
 * addEntry supplies one when it is missing, and getProfileByName reads expirationDate directly.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.Date;

class UserCacheEntry
    {
      private final GameProfile profile;
      final Date expirationDate;

      UserCacheEntry(GameProfile paramGameProfile, Date paramDate)
      {
        this.profile = paramGameProfile;
        this.expirationDate = paramDate;
      }

      public GameProfile getProfile()
      {
        return this.profile;
      }

      public Date getExpirationDate()
      {
        return this.expirationDate;
      }
    }
