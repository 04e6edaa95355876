package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

/**
 * A profile allowed to join while the whitelist is on.
 */
public class WhitelistEntry extends StoredEntry<GameProfile>
{
	public WhitelistEntry(GameProfile profile)
	{
		super(profile);
	}

	public WhitelistEntry(JsonObject json)
	{
		super(ProfileBanEntry.readProfile(json), json);
	}

	@Override
	protected void serialize(JsonObject json)
	{
		if (getKey() != null)
		{
			ProfileBanEntry.writeProfile(getKey(), json);
		}
	}
}
