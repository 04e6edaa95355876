/*
 * Holds the four parts of a server status reply: a description, a player summary, a version and a
 * favicon string, each null until set. ServerStatusAdapter writes only the non-null parts and
 * reads only the keys present.
 */
package unnamed;

public class ServerStatus {
    private String favicon;
    private ServerVersion version;
    private PlayerSummary players;
    private TextComponent description;

    public void setVersion(ServerVersion version) {
        this.version = version;
    }

    public void setDescription(TextComponent description) {
        this.description = description;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public TextComponent getDescription() {
        return description;
    }

    public ServerVersion getVersion() {
        return version;
    }

    public void setPlayers(PlayerSummary players) {
        this.players = players;
    }

    public PlayerSummary getPlayers() {
        return players;
    }
}
