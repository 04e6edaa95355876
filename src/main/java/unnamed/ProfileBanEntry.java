package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.Date;
import java.util.UUID;

/**
 * A ban of one player's profile, stored by the profile's id and name.
 */
public class ProfileBanEntry extends BanEntry<GameProfile>
{
	public ProfileBanEntry(GameProfile profile, Date created, String source, Date expires, String reason)
	{
		super(profile, created, source, expires, reason);
	}

	public ProfileBanEntry(JsonObject json)
	{
		super(readProfile(json), json);
	}

	/**
	 * A missing or unreadable id yields a null key, and the list skips the entry.
	 */
	static GameProfile readProfile(JsonObject json)
	{
		if (!json.has(MessageKeys.strings[0x37d]) || !json.has(ExtraStringTable.strings[0x84]))
		{
			return null;
		}

		try
		{
			return new GameProfile(UUID.fromString(json.get(MessageKeys.strings[0x37d]).getAsString()), json.get(ExtraStringTable.strings[0x84]).getAsString());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	static void writeProfile(GameProfile profile, JsonObject json)
	{
		json.addProperty(MessageKeys.strings[0x37d], profile.getId().toString());
		json.addProperty(ExtraStringTable.strings[0x84], profile.getName());
	}

	@Override
	protected void serialize(JsonObject json)
	{
		if (getKey() != null)
		{
			writeProfile(getKey(), json);
			super.serialize(json);
		}
	}
}
