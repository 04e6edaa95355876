package unnamed;

public class StringPool {
    public static String[] strings = new String[0x400];
    static {
        strings[0x9f] = "playerGameType";
        strings[0xa0] = "Ticking player";
        strings[0xa1] = "Player being ticked";
        strings[0xa2] = "container.isLocked";
        strings[0xa3] = "villager";
        strings[0xa4] = "MC|TrList";
        strings[0xa5] = "MC|BOpen";
        strings[0xa6] = "tell";
        strings[0xa7] = "help";
    }
}
