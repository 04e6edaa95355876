package unnamed;

/**
 * Translated texts for the options screens: any key, and the common value labels.
 */
public final class OptionLabels {
	private OptionLabels() {
	}

	public static String get(String key) {
		return I18n2.translate(key);
	}

	public static String getOn() {
		return get(ShaderStrings.strings[0x3b4]);
	}

	public static String getOff() {
		return get(ShaderStrings.strings[0x3b5]);
	}

	public static String getFast() {
		return get(StringTable2.strings[0xbe]);
	}

	public static String getFancy() {
		return get(StringTable2.strings[0xbf]);
	}

	public static String getDefault() {
		return get(StringTable2.strings[0xc0]);
	}
}
