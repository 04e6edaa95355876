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
		return get("options.on");
	}

	public static String getOff() {
		return get("options.off");
	}

	public static String getFast() {
		return get("options.graphics.fast");
	}

	public static String getFancy() {
		return get("options.graphics.fancy");
	}

	public static String getDefault() {
		return get("generator.default");
	}
}
