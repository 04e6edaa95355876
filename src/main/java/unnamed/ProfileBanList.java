package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;

/**
 * The banned players' profiles, kept by profile id.
 */
public class ProfileBanList extends JsonEntryList<GameProfile, ProfileBanEntry>
{
	public ProfileBanList(File file)
	{
		super(file);
	}

	@Override
	protected StoredEntry<GameProfile> createEntry(JsonObject json)
	{
		return new ProfileBanEntry(json);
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

		for (ProfileBanEntry entry : this.entries.values())
		{
			names[i++] = entry.getKey().getName();
		}

		return names;
	}

	/**
	 * The listed profile with this name, ignoring case, or null.
	 */
	public GameProfile findProfile(String name)
	{
		for (ProfileBanEntry entry : this.entries.values())
		{
			if (name.equalsIgnoreCase(entry.getKey().getName()))
			{
				return entry.getKey();
			}
		}

		return null;
	}
}
