package unnamed;

/**
 * The characters that typed text may hold: no control characters, no delete and no section sign
 * (which starts a format code).
 */
public class TextFilter {

	public static boolean isAllowedChar(char c) {
		return c != 167 && c >= ' ' && c != 127;
	}

	/**
	 * The text with every character that isAllowedChar refuses left out.
	 */
	public static String sanitize(String text) {
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (isAllowedChar(c)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
