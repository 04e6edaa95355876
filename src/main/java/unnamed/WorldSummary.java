/*
 * Holds what is known about one saved world as immutable fields, with getters and an ordering for
 * the list.
 */
package unnamed;

/**
 * What the world list shows of one saved world. Worlds sort by last play time, newest first, then
 * by folder name.
 */
public class WorldSummary implements Comparable<WorldSummary> {
    private final String fileName;
    private final String displayName;
    private final long lastPlayed;
    private final long sizeOnDisk;
    private final GameMode2 gameType;
    private final boolean needsConversion;
    private final boolean hardcore;
    private final boolean commandsAllowed;

    public WorldSummary(String fileName, String displayName, long lastPlayed, long sizeOnDisk, GameMode2 gameType,
            boolean needsConversion, boolean hardcore, boolean commandsAllowed) {
        this.fileName = fileName;
        this.displayName = displayName;
        this.lastPlayed = lastPlayed;
        this.sizeOnDisk = sizeOnDisk;
        this.gameType = gameType;
        this.needsConversion = needsConversion;
        this.hardcore = hardcore;
        this.commandsAllowed = commandsAllowed;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public long getSizeOnDisk() {
        return this.sizeOnDisk;
    }

    public boolean needsConversion() {
        return this.needsConversion;
    }

    public long getLastPlayed() {
        return this.lastPlayed;
    }

    @Override
    public int compareTo(WorldSummary other) {
        // A world played earlier sorts after: comparing lastPlayed 100 with 200 returns 1, so the
        // world played at 200 comes first.
        if (this.lastPlayed < other.lastPlayed) {
            return 1;
        }

        // Equal play times fall back to the natural String order of fileName, so "a" comes before
        // "b"; the result is 0 only when both the time and the folder name match.
        return this.lastPlayed > other.lastPlayed ? -1 : this.fileName.compareTo(other.fileName);
    }

    public GameMode2 getGameType() {
        return this.gameType;
    }

    public boolean isHardcore() {
        return this.hardcore;
    }

    public boolean areCommandsAllowed() {
        return this.commandsAllowed;
    }
}
