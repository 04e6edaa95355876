/*
 * Stores the outcome of a profile lookup in slot 0 of an array owned by the caller. That slot
 * holds the profile on success and null on failure, and the caller reads it after the lookup call
 * returns.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

final class ProfileResultCallback implements ProfileLookupCallback
    {
      final GameProfile[] results;

      public void onProfileLookupSucceeded(GameProfile profile)
      {
        this.results[0] = profile;
      }

      public void onProfileLookupFailed(GameProfile profile, Exception exception)
      {
        this.results[0] = null;
      }

      ProfileResultCallback(GameProfile[] paramArrayOfGameProfile)
      {
        this.results = paramArrayOfGameProfile;
      }
    }
