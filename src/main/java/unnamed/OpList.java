package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;

/**
 * The operators' profiles with their permission levels, kept by profile id.
 */
public class OpList extends JsonEntryList<GameProfile, OpEntry>
{
	public OpList(File file)
	{
		super(file);
	}

	@Override
	protected StoredEntry<GameProfile> createEntry(JsonObject json)
	{
		return new OpEntry(json);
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

		for (OpEntry entry : this.entries.values())
		{
			names[i++] = entry.getKey().getName();
		}

		return names;
	}
}
