package unnamed;

/**
 * The release channel a version's text tail names, in ascending order: a tail-less version is
 * RELEASE, newer than any pre-release of the same numbers.
 */
public enum VersionChannel {
    SNAPSHOT(LabelStrings.strings[0x300]),
    PRE_ALPHA(LabelStrings.strings[0x301]),
    ALPHA(DialogMessages.strings[0x396]),
    BETA(LabelStrings.strings[0x302]),
    RELEASE_CANDIDATE(LabelStrings.strings[0x303]),
    RELEASE(StringTable3.strings[0x2d]);

    /** The word in the tail that names this channel. */
    final String keyword;

    VersionChannel(String keyword) {
        this.keyword = keyword;
    }
}
