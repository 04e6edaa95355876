/*
 * Parses version strings into leading numbers plus a text suffix. Versions are ordered by number,
 * then by a channel derived from the suffix, then by a hash of suffix and channel. Trailing zeros
 * are dropped before comparing, so 1.2 and 1.2.0 compare equal on numbers. The String helpers
 * build a temporary Version2 and delegate to the object forms, which all go through
 * compareVersionsWith.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Version2 implements Comparable {
    private final long hash;
    private final List<Long> parsedNumbers = new ArrayList<>();
    private final List<Long> comparableNumbers = new ArrayList<>();
    private final String normalized;
    private final String rawString;
    private final VersionChannel channel;
    public static final Version2 DEFAULT = new Version2(StringTable.strings[312]);

    public boolean isAtLeastText(String version, boolean inverse) {
        return isAtLeastFlagged(new Version2(version), inverse);
    }

    public boolean isNewerThanString(String other) {
        return this.isNewerThan(new Version2(other));
    }

    public boolean isAtLeastFlagged(Version2 other, boolean inverse) {
        return compareVersionsWith(other, inverse) >= 0;
    }

    public boolean isOlderThanString(String other) {
        return this.isOlderThan(new Version2(other));
    }

    public String getNormalized() {
        return this.normalized;
    }

    public boolean isEqualString(String other) {
        return this.isEqualTo(new Version2(other));
    }

    @Override
    public final int hashCode() {
        // Built from the same three parts that compareVersions checks, so versions it reports
        // equal also share a hash code; the long is folded into an int by xoring its halves.
        return 31 * (31 * this.comparableNumbers.hashCode() + this.channel.hashCode()) + (int) (this.hash ^ this.hash >>> 32);
    }

    /**
     * Gives 0 when the trimmed list has fewer than three numbers, whether the version had two
     * parts or a trailing zero was dropped.
     */
    public long getPatch() {
        return this.comparableNumbers.size() > 2 ? comparableNumbers.get(2) : 0L;
    }

    public long getMinor() {
        return this.comparableNumbers.size() > 1 ? comparableNumbers.get(1) : 0L;
    }

    public Version2(String rawStringVersion) {
        this(rawStringVersion, false);
    }

    public boolean isNewerThan(Version2 version) {
        return this.compareVersions(version) > 0;
    }

    @Override
    public String toString() {
        return String.valueOf(this.rawString);
    }

    private int compareVersionsWith(Version2 other, boolean inverse) {
        int numCompare = VersionUtil.compareNumbers(this.comparableNumbers, other.comparableNumbers);
        // With inverse set, the number result is final even when it is 0; otherwise ties fall
        // through to channel and then hash.
        if (numCompare != 0 || inverse) {
            return numCompare;
        }

        int channelCompare = this.channel.compareTo(other.channel);
        if (channelCompare != 0) {
            return channelCompare;
        }

        return Long.compare(this.hash, other.hash);
    }

    public Version2(String rawStringVersion, boolean forceCreate) {
        // Without forceCreate, a null or invalid string is accepted and yields empty number lists
        // and the default suffix, with no exception.
        if (forceCreate) {
            if (rawStringVersion == null) {
                throw new IllegalArgumentException(MessageKeys.strings[929]);
            }

            if (!VersionUtil.isValidVersion(rawStringVersion)) {
                throw new IllegalArgumentException(MessageKeys.strings[930]);
            }
        }

        this.rawString = rawStringVersion;
        if (this.rawString != null && VersionUtil.isValidVersion(this.rawString)) {
            // After a pattern replacement the string is cut into segments; all-digit segments
            // become numbers until the first segment holding another character.
            String[] segments = this.rawString.replaceAll(StringTable.strings[266], StringTableQ.strings[16]).split(MessageKeys.strings[931]);
            boolean foundNonNumeric = false;
            StringBuilder nonNumericPart = null;

            for (String segment : segments) {
                if (foundNonNumeric) {
                    // Once the suffix has started, every later segment is appended after a
                    // separator, even an all-digit one.
                    nonNumericPart.append(StringTableQ.strings[130]);
                    nonNumericPart.append(segment);
                } else {
                    if (!VersionUtil.isDigitsOnly(segment)) {
                        // Split the segment at its first non-digit character
                        for (int i = 0; i < segment.length(); i++) {
                            // A segment "3rc1" adds 3 and starts the suffix with "rc1"; a segment
                            // starting with a non-digit goes into the suffix whole.
                            if (!Character.isDigit(segment.charAt(i))) {
                                nonNumericPart = new StringBuilder();
                                if (i > 0) {
                                    parsedNumbers.add(VersionUtil.parseSegment(segment.substring(0, i)));
                                    nonNumericPart.append(segment.substring(i));
                                } else {
                                    nonNumericPart.append(segment);
                                }

                                foundNonNumeric = true;
                                break;
                            }
                        }
                    } else {
                        parsedNumbers.add(VersionUtil.parseSegment(segment));
                    }
                }
            }

            this.normalized = (nonNumericPart != null ? nonNumericPart.toString() : StringTableQ.strings[16]);
            comparableNumbers.addAll(parsedNumbers);

            // The condition holds exactly when the last element is 0, so [1, 2, 0, 0] shrinks to
            // [1, 2] and [0] to an empty list; parsedNumbers keeps the zeros.
            while (!comparableNumbers.isEmpty() && comparableNumbers.lastIndexOf(Long.valueOf(0L)) == comparableNumbers.size() - 1) {
                comparableNumbers.remove(comparableNumbers.lastIndexOf(Long.valueOf(0L)));
            }
        } else {
            this.normalized = StringTableQ.strings[16];
        }

        this.channel = VersionUtil.detectChannel(this.normalized);
        this.hash = VersionUtil.computeHash(this.normalized, this.channel);
    }

    public final int compareVersions(Version2 other) {
        return this.compareVersionsWith(other, false);
    }

    public boolean isAtLeastString(String other) {
        return this.isAtLeast(new Version2(other));
    }

    public String getRawString() {
        return this.rawString;
    }

    public boolean isEqualTo(Version2 other) {
        return compareVersions(other) == 0;
    }

    public long getMajor() {
        return !comparableNumbers.isEmpty() ? comparableNumbers.get(0) : 0L;
    }

    public boolean isOlderThan(Version2 version) {
        return this.compareVersions(version) < 0;
    }

    public boolean isAtLeast(Version2 other) {
        return compareVersions(other) >= 0;
    }

    public List<Long> getParsedNumbers() {
        // Returns the internal untrimmed list itself, so caller changes alter this object.
        return this.parsedNumbers;
    }

    @Override
    public final boolean equals(Object other) {
        // When the versions do not compare equal, this falls back to Object identity.
        return other instanceof Version2 && isEqualTo((Version2) other) ? true : super.equals(other);
    }

    @Override
    public int compareTo(Object o) {
        // A non-Version2 argument throws ClassCastException; null throws NullPointerException in
        // the comparison.
        return this.compareVersions((Version2) o);
    }

}
