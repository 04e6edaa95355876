package unnamed;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketAddress;

/**
 * A JSON-backed list of IpBanEntry records, looked up by the trimmed text of a socket address,
 * where createEntry rebuilds each record from its JSON object.
 */
public class IpBanList extends JsonEntryList<String, IpBanEntry>
{
	public IpBanList(File file)
	{
		super(file);
	}

	@Override
	protected StoredEntry<String> createEntry(JsonObject json)
	{
		return new IpBanEntry(json);
	}

	public boolean isBanned(SocketAddress address)
	{
		String key = toHostKey(address);
		return contains(key);
	}

	public IpBanEntry getBanEntry(SocketAddress address)
	{
		String key = toHostKey(address);
		return getEntry(key);
	}

	private String toHostKey(SocketAddress address)
	{
		String key = address.toString();

		// Two trims, each guarded by a table string check, drop the text up to the first character
		// code 47 and the text from the first character code 58. Entries therefore only match when
		// stored in the trimmed form.
		if (key.contains(StringTableQ.strings[0x5427 & ~0x5fa1]))
		{
			key = key.substring(key.indexOf(47) + 1);
		}

		if (key.contains(StringTableQ.strings[~0x64d2 & 0x2224]))
		{
			key = key.substring(0, key.indexOf(58));
		}

		return key;
	}
}
