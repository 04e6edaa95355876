package unnamed;

/**
 * Reads the two parts of a LAN announcement as LanThread.formatAnnouncement writes it: the
 * description between [MOTD] and [/MOTD] and the port between [AD] and [/AD].
 */
public class AddressUtil {
    /** The description, or "Unnamed world" when the announcement carries none. */
    public static String parseName(String announcement) {
        String name = between(announcement, ExtraStringTable.strings[0x3f9], ExtraStringTable.strings[0x3fa]);
        return name == null ? ExtraStringTable.strings[0x3fb] : name;
    }

    /** The port, or null when the announcement carries none. */
    public static String parsePort(String announcement) {
        return between(announcement, ExtraStringTable.strings[0x3fc], ExtraStringTable.strings[0x3fd]);
    }

    private static String between(String text, String open, String close) {
        int start = text.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = text.indexOf(close, start);
        return end < 0 ? null : text.substring(start, end);
    }
}
