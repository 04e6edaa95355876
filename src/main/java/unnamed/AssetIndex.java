/*
 * Maps asset names to files in a hashed object store, read from a JSON index named by a hash. The
 * constructor does the work: it opens the index under the given directory, walks one object inside
 * it, and records each entry's key with the object file holding its content; getFiles hands out
 * that same live map. A null hash leaves the map empty, and a missing or malformed index only logs
 * an error.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AssetIndex {
	private static final Logger LOGGER = LogManager.getLogger();
	private final Map<String, File> files = Maps.newHashMap();

	public Map<String, File> getFiles() {
		return this.files;
	}

	public AssetIndex(File indexFile, String indexHash) {
		if (indexHash != null) {
			// Resolved from the original directory before indexFile is reassigned below, so both
			// paths share one root.
			File objectsFile = new File(indexFile, StringTable.strings[0x1f13 & ~0x7ca0]);
			indexFile = new File(indexFile, StringTable.strings[0x63bf & 0xf14] + indexHash + StringTableQ.strings[0x387 & ~0x6c8c]);
			BufferedReader bufferedReader = null;

			try {
				bufferedReader = Files.newReader(indexFile, Charsets.UTF_8);
				JsonObject superReader = (new JsonParser()).parse(bufferedReader).getAsJsonObject();
				JsonObject superSuperReader = JsonHelper.getObjectOrDefault(superReader, StringTable.strings[0x133b & ~0x5cac], (JsonObject)null);
				if (superSuperReader != null) {
					Iterator iterator = superSuperReader.entrySet().iterator();

					while(iterator.hasNext()) {
						Entry<String, JsonElement> innerEntry = (Entry)iterator.next();
						JsonObject innerJsonObject = (JsonObject)innerEntry.getValue();
						// With limit 2 the split happens only at the first separator, so at most
						// two parts come back and the rest of the key stays whole.
						String[] path = innerEntry.getKey().split(StringTableQ.strings[~0x7be0 & 0xc6], 2);
						String key = path.length == 1 ? path[0] : path[0] + StringTableQ.strings[0x6626 & 0x136c] + path[1];
						String value = JsonHelper.getString(innerJsonObject, StringTable.strings[0x3d5 & 0x1315]);
						// Objects are bucketed by the first two characters of the value, e.g.
						// "ab12..." lands in subdirectory "ab"; the value needs at least two
						// characters.
						File objectFile = new File(objectsFile, value.substring(0, 2) + StringTableQ.strings[~0x60e9 & 0x4066] + value);
						// A repeated key overwrites the earlier file.
						this.files.put(key, objectFile);
					}
				}
			} catch (JsonParseException e) {
				// Entries added before the failure stay in the map.
				LOGGER.error(StringTable.strings[~0x28e9 & 0x31e] + indexFile);
			} catch (FileNotFoundException e) {
				LOGGER.error(StringTable.strings[0x1317 & 0x439f] + indexFile);
			} finally {
				IOUtils.closeQuietly(bufferedReader);
			}

		}
	}
}
