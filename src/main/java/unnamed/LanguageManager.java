/*
 * Tracks the available languages and the chosen one, and fills the shared translation storage.
 * loadLanguages collects language entries from each pack's metadata, getLanguage resolves the
 * current code against them, and reload loads translations for a fixed base code plus the current
 * one into the static STORAGE, which I18n2 reads.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LanguageManager implements ReloadListener {
	/**
	 * Static, so every instance loads into and exposes one storage.
	 */
	protected static final LanguageStorage STORAGE = new LanguageStorage();
	private static final Logger LOGGER = LogManager.getLogger();
	private String currentCode;
	private final JsonRegistry resourceType;
	private Map<String, LanguageInfo> languages = Maps.newHashMap();

	public boolean isUnicode() {
		return STORAGE.isUnicode();
	}

	public void setLanguage(LanguageInfo language) {
		// Only the code is kept; getLanguage looks it up again in the map from the last
		// loadLanguages call.
		this.currentCode = language.getCode();
	}

	public LanguageManager(JsonRegistry resourceType, String currentCode) {
		this.resourceType = resourceType;
		this.currentCode = currentCode;
		I18n2.setStorage(STORAGE);
	}

	public void loadLanguages(List<ResourcePack> packs) {
		// Rebuilt from scratch, so languages from packs no longer passed in disappear.
		this.languages.clear();
		Iterator iterator = packs.iterator();

		while(iterator.hasNext()) {
			ResourcePack resourcePack = (ResourcePack)iterator.next();

			try {
				// loadMetadata may rethrow an undeclared IOException
				if (false) {
					// Never runs; it only lets the IOException catch below compile, since Java
					// rejects catching a checked exception the try block cannot throw.
					throw (IOException) null;
				}
				EntryCollection entryCollection = (EntryCollection)resourcePack.loadMetadata(this.resourceType, StringTable3.strings[~0x6472 & 0x2385]);
				if (entryCollection != null) {
					Iterator entryIterator = entryCollection.getEntries().iterator();

					while(entryIterator.hasNext()) {
						LanguageInfo languageInfo = (LanguageInfo)entryIterator.next();
						// The first pack in list order to declare a code wins; later duplicates
						// are ignored.
						if (!this.languages.containsKey(languageInfo.getCode())) {
							this.languages.put(languageInfo.getCode(), languageInfo);
						}
					}
				}
			} catch (RuntimeException e) {
				// A failing pack is logged and skipped, and the loop goes on with the next one.
				LOGGER.warn(StringTable3.strings[~0x1879 & 0xbc6] + resourcePack.getPackName(), e);
			} catch (IOException e) {
				LOGGER.warn(StringTable3.strings[0x3d6 & ~0x4058] + resourcePack.getPackName(), e);
			}
		}

	}

	public boolean isRightToLeft() {
		return this.getLanguage() != null && this.getLanguage().isRightToLeft();
	}

	public LanguageInfo getLanguage() {
		// Falls back to a fixed string-table code when the current one is unknown, and gives null
		// if that is missing too.
		return this.languages.containsKey(this.currentCode) ? this.languages.get(this.currentCode) : this.languages.get(ShaderStrings.strings[0x1bf & ~0x36a4]);
	}

	@Override
	public void reload(ResourceManager resourceManager) {
		// Codes load in list order and later ones overwrite earlier keys, so the current
		// language's entries replace the base ones while keys it lacks keep the base text.
		List<String> languageCodes = Lists.newArrayList(new String[]{ShaderStrings.strings[0x59fb & ~0x7ee0]});
		if (!ShaderStrings.strings[0x251f & 0x531b].equals(this.currentCode)) {
			languageCodes.add(this.currentCode);
		}

		STORAGE.load(resourceManager, languageCodes);
		// Hands over the live storage, not a copy, and marks the translations as updated.
		I18n2.setStorage(STORAGE);
	}

	public SortedSet<LanguageInfo> getLanguages() {
		return Sets.newTreeSet(this.languages.values());
	}
}
