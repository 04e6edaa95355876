package unnamed;

public class LabelStrings {
    public static String[] strings = new String[0x400];
    static {
        strings[0x12f] = "Sidebar";
        strings[0x130] = "Sidebar Options";
        strings[0x131] = "Show Numbers";
        strings[0x132] = "Separator Color";
        strings[0x133] = "example";
        strings[0x134] = "Scoreboard";
        strings[0x135] = "Kills";
        strings[0x136] = "Deaths";
        strings[0x137] = "Wins";
    }
}
