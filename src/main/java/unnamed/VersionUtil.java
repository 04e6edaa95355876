package unnamed;

import java.util.List;

/**
 * Parsing and comparison rules used by Version2.
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    /** A version text is valid when it starts with a digit (whitespace aside). */
    static boolean isValidVersion(String version) {
        String trimmed = version.trim();
        return !trimmed.isEmpty() && Character.isDigit(trimmed.charAt(0));
    }

    static boolean isDigitsOnly(String segment) {
        if (segment.isEmpty()) {
            return false;
        }

        for (int i = 0; i < segment.length(); i++) {
            if (!Character.isDigit(segment.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /** A segment too long for a long reads as Long.MAX_VALUE. */
    static long parseSegment(String digits) {
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Position by position; a missing position reads as 0. */
    static int compareNumbers(List<Long> a, List<Long> b) {
        int length = Math.max(a.size(), b.size());

        for (int i = 0; i < length; i++) {
            long x = i < a.size() ? a.get(i) : 0L;
            long y = i < b.size() ? b.get(i) : 0L;

            if (x != y) {
                return Long.compare(x, y);
            }
        }

        return 0;
    }

    /** The first channel, from the earliest, whose word the tail holds; RELEASE when none. */
    static VersionChannel detectChannel(String tail) {
        String lower = tail.toLowerCase();

        for (VersionChannel channel : VersionChannel.values()) {
            if (channel != VersionChannel.RELEASE && lower.contains(channel.keyword)) {
                return channel;
            }
        }

        return VersionChannel.RELEASE;
    }

    /** A 64-bit hash of the tail with the channel word taken out, case ignored. */
    static long computeHash(String tail, VersionChannel channel) {
        String rest = tail.toLowerCase();

        if (!channel.keyword.isEmpty()) {
            rest = rest.replace(channel.keyword, StringTable3.strings[0x2d]);
        }

        long hash = 0L;

        for (int i = 0; i < rest.length(); i++) {
            hash = 31L * hash + rest.charAt(i);
        }

        return hash;
    }
}
