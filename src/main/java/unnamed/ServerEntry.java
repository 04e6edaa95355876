/*
 * Pairs a display name with a lookup key; both are fixed at construction, and refresh does
 * nothing.
 */
package unnamed;

public class ServerEntry {
    private final String name;
    private final String key;

    public ServerEntry(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public void refresh() {

    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
