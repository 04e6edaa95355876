package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class StringTable3Test {
    @Test
    void legacyPingRepliesTakeTheirArguments() {
        assertEquals("A Server\u00a73\u00a720", String.format(StringTable3.strings[971], "A Server", 3, 20));
        assertEquals("\u00a71\u0000127\u00001.8.8\u0000A Server\u00003\u000020",
                String.format(StringTable3.strings[974], 127, "1.8.8", "A Server", 3, 20));
    }

    @Test
    void placeholderPatternSplitsIndexAndConversion() {
        Matcher matcher = Pattern.compile(StringTable3.strings[641]).matcher("x %2$s y %s");
        assertTrue(matcher.find());
        assertEquals("2", matcher.group(1));
        assertEquals("s", matcher.group(2));
        assertTrue(matcher.find());
        assertEquals(null, matcher.group(1));
    }

    @Test
    void absoluteUrlsMatchAndRelativePathsDoNot() {
        Pattern pattern = Pattern.compile(StringTable3.strings[392]);
        assertTrue(pattern.matcher("http://example.org/a").matches());
        assertTrue(!pattern.matcher("/a/b").matches());
    }
}
