package unnamed;

/**
 * One entry of the server list: its name and address, and what the last ping reported (message,
 * player count and names, version and protocol, round trip time, icon). A LAN entry is one found
 * on the local network rather than saved by the player.
 */
public class OptionBase {
    public String serverName;
    public String address;
    /**
     * The online and maximum player counts as shown in the list.
     */
    public String players = StringTableQ.strings[0x10];
    public String description;
    /**
     * Round trip of the last ping in milliseconds; -1 after a failed ping, -2 while pinging.
     */
    public long pingToServer;
    public int protocol = 47;
    public String version = LabelStrings.strings[0x1d5];
    public boolean pinged;
    public String playerNames;
    // the server icon as base64 PNG data, or null
    private String iconData;
    private final boolean lan;
    /**
     * Whether this server's resource pack is taken, refused or asked about.
     */
    private ResourcePackMode resourceMode = ResourcePackMode.PROMPT;

    public OptionBase(String serverName, String address, boolean lan) {
        this.serverName = serverName;
        this.address = address;
        this.lan = lan;
    }

    public String getIconData() {
        return this.iconData;
    }

    public void setIconData(String iconData) {
        this.iconData = iconData;
    }

    public boolean isLan() {
        return this.lan;
    }

    public ResourcePackMode getResourceMode() {
        return this.resourceMode;
    }

    public void setState(ResourcePackMode mode) {
        this.resourceMode = mode;
    }

    /**
     * Takes the other entry's name, address, icon and resource pack answer, as when an edited copy
     * is saved back.
     */
    public void copyFrom(OptionBase other) {
        this.address = other.address;
        this.serverName = other.serverName;
        this.setIconData(other.getIconData());
        this.resourceMode = other.resourceMode;
    }
}
