/*
 * Immutable pair of a version name and a protocol number, which VersionAdapter writes as a two-key
 * JSON object and reads back.
 */
package unnamed;

public class ServerVersion {
    private final int protocol;
    private final String name;

    public ServerVersion(String name, int protocol) {
        this.name = name;
        this.protocol = protocol;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getName() {
        return name;
    }
}
