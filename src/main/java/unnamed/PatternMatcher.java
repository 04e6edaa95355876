/*
 * Tests whether an entire input string matches one pattern compiled once at class load.
 */
package unnamed;

import java.util.regex.Pattern;

public class PatternMatcher {
    private static final Pattern pattern = Pattern.compile(StringTable2.strings[860]);

    public static boolean matchesPattern(String input) {
        return pattern.matcher(input).matches();
    }
}
