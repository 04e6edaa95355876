package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

/**
 * An operator's profile with the permission level its commands are checked against.
 */
public class OpEntry extends StoredEntry<GameProfile>
{
	private final int permissionLevel;

	/**
	 * A new operator gets the server's default op level.
	 */
	public OpEntry(GameProfile profile)
	{
		super(profile);
		this.permissionLevel = AbstractServer.getInstance().getMaxPlayers();
	}

	public OpEntry(JsonObject json)
	{
		super(ProfileBanEntry.readProfile(json), json);
		this.permissionLevel = json.has(StringTable4.strings[0x1a]) ? json.get(StringTable4.strings[0x1a]).getAsInt() : AbstractServer.getInstance().getMaxPlayers();
	}

	public int getPermissionLevel()
	{
		return this.permissionLevel;
	}

	@Override
	protected void serialize(JsonObject json)
	{
		if (getKey() != null)
		{
			ProfileBanEntry.writeProfile(getKey(), json);
			json.addProperty(StringTable4.strings[0x1a], this.permissionLevel);
		}
	}
}
