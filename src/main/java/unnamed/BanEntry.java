/*
 * Holds one stored ban: the banned value kept by StoredEntry, plus a creation date, a source name,
 * an optional expiry date and a reason. An entry is built either from arguments or from a JSON
 * object, and both paths fill gaps with defaults. serialize writes all four fields back through
 * the shared DATE_FORMAT, and hasExpired compares the expiry with the current time.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BanEntry<T> extends StoredEntry<T>
{
	protected final Date created;
	protected final String source;
	protected final Date expiryDate;
	protected final String reason;
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(AbilityKeys.strings[0x1973 & 0x23e9]);

	public BanEntry(T value, Date createdAt, String sourceName, Date expiresAt, String banReason)
	{
		super(value);
		// A null creation date becomes the current time and a null source or reason becomes a
		// table string, but a null expiry is kept, and hasExpired reads it as never expiring.
		created = createdAt == null ? new Date() : createdAt;
		source = sourceName == null ? MessageKeys.strings[0x5f & 0x47f4] : sourceName;
		expiryDate = expiresAt;
		reason = banReason == null ? MessageKeys.strings[~0x76a2 & 0xd7] : banReason;
	}

	protected BanEntry(T value, JsonObject json) {
		super(value, json);
		Date createdAt;

		try {
			// A missing or unparsable creation date becomes the time of loading, so a bad field
			// never stops the entry from loading.
			createdAt = json.has(MessageKeys.strings[0x1c5e & 0x22d6]) ? DATE_FORMAT.parse(json.get(MessageKeys.strings[~0x64a9 & 0x47e]).getAsString()) : new Date();
		} catch (ParseException exception) {
			createdAt = new Date();
		}

		created = createdAt;
		source = json.has(StringTable.strings[~0x7f4a & 0x5367]) ? json.get(StringTable.strings[0x2825 & 0x4027]).getAsString() : MessageKeys.strings[0xdd & 0x2854];
		Date expiresAt;

		try {
			// Unlike the creation date, a missing or unparsable expiry stays null, so such a ban
			// never expires.
			expiresAt = json.has(MessageKeys.strings[~0x6da8 & 0xd5f]) ? DATE_FORMAT.parse(json.get(MessageKeys.strings[~0x7b28 & 0x4077]).getAsString()) : null;
		} catch (ParseException exception) {
			expiresAt = null;
		}

		expiryDate = expiresAt;
		reason = json.has(StringTableQ.strings[~0x3a07 & 0x995]) ? json.get(StringTableQ.strings[0x5f90 & 0x1b0]).getAsString() : MessageKeys.strings[~0x5c22 & 0x1077];
	}

	public Date getExpiryDate()
	{
		return expiryDate;
	}

	public String getReason()
	{
		return reason;
	}

	@Override
	boolean hasExpired()
	{
		return expiryDate == null ? false : expiryDate.before(new Date());
	}

	@Override
	protected void serialize(JsonObject json)
	{
		json.addProperty(MessageKeys.strings[~0x7f29 & 0x4e77], DATE_FORMAT.format(created));
		json.addProperty(StringTable.strings[0x35 & ~0x7c9a], source);
		json.addProperty(MessageKeys.strings[0x117f & 0x457], expiryDate == null ? MessageKeys.strings[0x4259 & 0x2058] : DATE_FORMAT.format(expiryDate));
		json.addProperty(StringTableQ.strings[0x5190 & 0x21d0], reason);
	}
}
