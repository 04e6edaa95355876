/*
 * Immutable record of a session with uuid, name, numeric id and optional url. Equality and hashing
 * use only the id. getDisplayName uses getLabel when a url exists and otherwise getFallbackLabel,
 * which is built from getKind.
 */
package unnamed;

public class Session {

    private final String uuid;
    private final long id;
    private final String name;
    private final String url;

    public String getHandle() {
        return ExtraStringTable.strings[240] + id + '>';
    }

    @Override
    public String toString() {
        return ExtraStringTable.strings[241] + getUuid() + '(' + id + ')';
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        // Null when there is no url. Otherwise the id and url are joined with table strings, and
        // the suffix depends on whether the url starts with a particular prefix.
        return getUrl() == null ? null : ExtraStringTable.strings[236] + getIdString() + StringTableQ.strings[6] + getUrl() + (getUrl().startsWith(ExtraStringTable.strings[237]) ? ExtraStringTable.strings[238] : StringTableQ.strings[396]);
    }

    public Session(String uuid, String name, long id, String url) {
        this.uuid = uuid;
        this.name = name;
        this.id = id;
        this.url = url;
    }

    public String getKind() {
        // Parses name as an integer and reduces it modulo the number of kinds. For example, name
        // "7" with three kinds gives index 1. A non-numeric name throws NumberFormatException.
        return SessionKind.values()[Integer.parseInt(getName()) % SessionKind.values().length].toString();
    }

    public String getIdString() {
        return Long.toString(id);
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Session)) return false;
        Session other = (Session) o;
        // uuid, name and url are ignored, so two sessions with the same id are equal.
        return this == other || id == other.id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFallbackLabel() {
        return ExtraStringTable.strings[239] + getKind() + StringTableQ.strings[396];
    }

    public boolean isVisible() {
        // Always false, whatever the fields hold.
        return false;
    }

    public String getDisplayName() {
        return getLabel() == null ? getFallbackLabel() : getLabel();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals.
        return Long.hashCode(id);
    }
}
