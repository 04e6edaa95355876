package unnamed;

/**
 * Translation for names and chat text built by the game's own parts (blocks, items, entities,
 * commands), read from the language the client loaded through I18n2.
 */
public class I18n {

	/**
	 * The translation of key as written in the language file, with its format codes left in
	 * place; an unknown key, or any key before the client has loaded a language, is returned as it
	 * is.
	 */
	public static String translate(String key) {
		String text = I18n2.lastUpdate == 0 ? null : (String) I18n2.getTranslations().get(key);
		return text == null ? key : text;
	}

	/**
	 * The translation of key with args filled into its format codes.
	 */
	public static String format(String key, Object... args) {
		return I18n2.lastUpdate == 0 ? key : I18n2.translate(key, args);
	}

	public static boolean hasKey(String key) {
		return I18n2.lastUpdate != 0 && I18n2.getTranslations().containsKey(key);
	}

	/**
	 * The text used when a translation cannot be parsed: the key itself.
	 */
	public static String getDefault(String key) {
		return key;
	}

	/**
	 * Changes whenever a new language storage is handed over, so cached translated text can tell
	 * it is out of date.
	 */
	public static long getLastUpdate() {
		return I18n2.lastUpdate;
	}
}
