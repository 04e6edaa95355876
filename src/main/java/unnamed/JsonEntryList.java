/*
 * Entries live in one map under their toKey text, so a subclass that overrides toKey changes both
 * lookup and which entries count as duplicates. The constructor calls load once; after that add
 * and remove each rewrite the whole file from the map. getEntry and contains drop expired entries
 * from memory first but do not save. Nothing in this class reads the enabled flag; it is only
 * stored.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

/**
 * A server list (bans, ops, whitelist): entries kept by the text form of their key and saved as a
 * JSON array in the list's file after every change. The file is read when the list is made.
 */
public abstract class JsonEntryList<K, V extends StoredEntry<K>> {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private final File file;
	protected final Map<String, V> entries = Maps.newHashMap();
	private boolean enabled = true;

	public JsonEntryList(File file) {
		this.file = file;

		if (file.exists()) {
			try {
				// A read or parse failure is logged, and the list keeps whatever entries were put
				// before the failure, possibly none.
				load();
			} catch (IOException | RuntimeException e) {
				LOGGER.warn(LabelStrings.strings[0x186] + file, e);
			}
		}
	}

	protected abstract StoredEntry<K> createEntry(JsonObject json);

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String toKey(K key) {
		return key.toString();
	}

	public void add(V entry) {
		this.entries.put(toKey(entry.getKey()), entry);
		save();
	}

	public void remove(K key) {
		this.entries.remove(toKey(key));
		save();
	}

	public V getEntry(K key) {
		// Expired entries leave the map here without a save, so the file keeps them until the next
		// add or remove.
		removeExpired();
		return this.entries.get(toKey(key));
	}

	public boolean contains(K key) {
		return getEntry(key) != null;
	}

	public String[] getEntries() {
		// Returns the key texts, not the entries, and does not drop expired ones first.
		return this.entries.keySet().toArray(new String[0]);
	}

	private void removeExpired() {
		for (Iterator<V> it = this.entries.values().iterator(); it.hasNext();) {
			if (it.next().hasExpired()) {
				it.remove();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void load() throws IOException {
		JsonElement root = new JsonParser().parse(new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8));

		if (root.isJsonArray()) {
			for (JsonElement element : root.getAsJsonArray()) {
				StoredEntry<K> entry;

				try {
					entry = createEntry(element.getAsJsonObject());
				} catch (RuntimeException e) {
					LOGGER.warn(LabelStrings.strings[0x186] + this.file, e);
					continue;
				}

				// Entries with a null key are skipped; a later entry with the same key text
				// replaces an earlier one.
				if (entry.getKey() != null) {
					// The unchecked cast holds only if createEntry returns a V.
					this.entries.put(toKey(entry.getKey()), (V) entry);
				}
			}
		}
	}

	private void save() {
		JsonArray array = new JsonArray();

		for (V entry : this.entries.values()) {
			JsonObject json = new JsonObject();
			entry.serialize(json);
			array.add(json);
		}

		try {
			// On a write failure the map still holds the change, so memory and file differ until a
			// later save succeeds.
			Files.write(this.file.toPath(), GSON.toJson(array).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			LOGGER.warn(LabelStrings.strings[0x187] + this.file, e);
		}
	}
}
