package unnamed;

/**
 * The release channel a version's text tail names, in ascending order: a tail-less version is
 * RELEASE, newer than any pre-release of the same numbers.
 */
public enum VersionChannel {
    SNAPSHOT("snapshot"),
    PRE_ALPHA("pre-alpha"),
    ALPHA("alpha"),
    BETA("beta"),
    RELEASE_CANDIDATE("rc"),
    RELEASE("");

    /** The word in the tail that names this channel. */
    final String keyword;

    VersionChannel(String keyword) {
        this.keyword = keyword;
    }
}
