package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;

/**
 * The profiles allowed to join while the whitelist is on, kept by profile id.
 */
public class ProfileWhitelist extends JsonEntryList<GameProfile, WhitelistEntry>
{
	public ProfileWhitelist(File file)
	{
		super(file);
	}

	@Override
	protected StoredEntry<GameProfile> createEntry(JsonObject json)
	{
		return new WhitelistEntry(json);
	}

	@Override
	public String toKey(GameProfile profile)
	{
		return profile.getId().toString();
	}

	/**
	 * The names of the listed players.
	 */
	@Override
	public String[] getEntries()
	{
		String[] names = new String[this.entries.size()];
		int i = 0;

		for (WhitelistEntry entry : this.entries.values())
		{
			names[i++] = entry.getKey().getName();
		}

		return names;
	}
}
