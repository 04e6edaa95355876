package unnamed;

import com.google.gson.JsonObject;

import java.util.Date;

/**
 * A ban entry keyed by an address string, read from and written to JSON under one table key. A
 * JSON object without that key yields a null key, and such an entry serializes nothing, not even
 * the inherited ban fields.
 */
public class IpBanEntry extends BanEntry<String>
{
	public IpBanEntry(String address)
	{
		this(address, null, null, null, null);
	}

	public IpBanEntry(String address, Date created, String source, Date expires, String reason)
	{
		super(address, created, source, expires, reason);
	}

	public IpBanEntry(JsonObject json)
	{
		super(createEntryKey(json), json);
	}

	private static String createEntryKey(JsonObject json)
	{
		return json.has(ShaderStrings.strings[0x6343 & ~0x64b0]) ? json.get(ShaderStrings.strings[0x1363 & 0x4743]).getAsString() : null;
	}

	@Override
	protected void serialize(JsonObject json)
	{
		if (getKey() != null)
		{
			json.addProperty(ShaderStrings.strings[~0x7834 & 0x2353], getKey());
			super.serialize(json);
		}
	}
}
