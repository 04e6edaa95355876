/*
 * Holds the translation table and formats translated strings from it. load clears the table and
 * refills it from every language file found for each code in each namespace, reading key=value
 * lines, then sets the unicode flag from the share of characters above 255. format falls back to
 * the key itself for unknown entries.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class LanguageStorage {
	/**
	 * Package-private; I18n2.getTranslations returns this same map.
	 */
	Map<String, String> translations = Maps.newHashMap();
	private boolean forceUnicode;
	private static final Splitter EQUALS_SPLITTER = Splitter.on('=').limit(2);
	private static final Pattern VALUE_PATTERN = Pattern.compile(StringTableQ.strings[~0x6938 & 0x62df]);

	public String format(String key, Object[] args) {
		String translatedKey = this.translate(key);
		try {
			return String.format(translatedKey, args);
		} catch (IllegalFormatException e) {
			// A pattern that does not fit the arguments yields a fixed prefix plus the raw pattern
			// instead of throwing.
			return StringTableQ.strings[0x63d6 & 0x2ce] + translatedKey;
		}
	}

	private void loadFromStream(InputStream stream) throws IOException {
		Iterator iterator = IOUtils.readLines(stream, Charsets.UTF_8).iterator();

		while(iterator.hasNext()) {
			String line = (String)iterator.next();

			// Blank lines and lines starting with '#' are skipped.
			if (!line.isEmpty() && line.charAt(0) != '#') {
				// Splits at the first '=' only, so "a=b=c" gives name "a" and value "b=c"; a line
				// without '=' gives one part and is skipped.
				String[] splitLine = Iterables.toArray(EQUALS_SPLITTER.split(line), String.class);
				if (splitLine != null && splitLine.length == 2) {
					String name = splitLine[0];
					String value = VALUE_PATTERN.matcher(splitLine[1]).replaceAll(StringTableQ.strings[0x7e7 & 0x4acd]);
					// Later lines and later files overwrite earlier values for the same key.
					this.translations.put(name, value);
				}
			}
		}

	}

	public boolean isUnicode() {
		return this.forceUnicode;
	}

	public synchronized void load(ResourceManager resourceManager, List<String> languageCodes) {
		this.translations.clear();

		// Order matters: files for later codes overwrite keys from earlier ones.
		for (String languageCode : languageCodes) {
			String path = String.format(AbilityKeys.strings[~0x7e72 & 0x39f], languageCode);

			for (String namespace : resourceManager.getNamespaces()) {
				try {
					// getResources throws FileNotFoundException when no pack has the file; it is
					// an IOException, so the catch below takes it.
					this.loadResources(resourceManager.getResources(new ResourceLocation(namespace, path)));
				} catch (IOException e) {
					// a namespace without this language file is skipped
				}
			}
		}

		this.updateUnicodeFlag();
	}

	private void loadResources(List<Resource> resources) throws IOException {
		Iterator iterator = resources.iterator();

		while(iterator.hasNext()) {
			Resource resource = (Resource)iterator.next();
			InputStream inputStream = resource.getInputStream();

			try {
				this.loadFromStream(inputStream);
			} finally {
				// Each stream is closed even if parsing fails.
				IOUtils.closeQuietly(inputStream);
			}
		}

	}

	private void updateUnicodeFlag() {
		this.forceUnicode = false;
		int unicodeCount = 0;
		int totalLength = 0;
		Iterator iterator = this.translations.values().iterator();

		label34:
		while(iterator.hasNext()) {
			String value = (String)iterator.next();
			int length = value.length();
			totalLength += length;
			int index = 0;

			while(true) {
				if (index >= length) {
					continue label34;
				}

				// Counts characters outside the single-byte range, code 256 and up.
				if (value.charAt(index) >= 256) {
					++unicodeCount;
				}

				++index;
			}
		}

		// Example: 11 such characters among 100 gives 0.11 and sets the flag, while 10 gives
		// exactly 0.1 and does not. With no translations this is 0/0, which is NaN, and the
		// comparison is false.
		float average = (float)unicodeCount / (float)totalLength;
		this.forceUnicode = (double)average > 0.1D;
	}

	private String translate(String key) {
		String value = this.translations.get(key);
		// Missing keys translate to the key itself.
		return value == null ? key : value;
	}
}
