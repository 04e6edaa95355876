package unnamed;

import java.util.Map;

public class I18n2 {
	private static LanguageStorage storage;

	public static String translate(String key, Object... args) {
		// Throws NullPointerException until setStorage has run, which the LanguageManager
		// constructor does.
		return storage.format(key, args);
	}

	public static Map getTranslations() {
		// Returns the live map, not a copy.
		return storage.translations;
	}

	/**
	 * When a storage was last handed over, in milliseconds; 0 before the first.
	 */
	static long lastUpdate;

	static void setStorage(LanguageStorage storage) {
		I18n2.storage = storage;
		I18n2.lastUpdate = System.currentTimeMillis();
	}
}
