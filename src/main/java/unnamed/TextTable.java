/*
 * A shared table of 0x400 string slots that other code reads by index. The static block fills only
 * the slots listed in it, so every other slot stays null unless other code writes into the public
 * array.
 */
package unnamed;

public class TextTable {
    public static String[] strings = new String[0x400];
    static {
        strings[0x17e] = "CustomColors";
        strings[0x17f] = "format";
        strings[0x180] = "yVariance";
        strings[0x181] = "yOffset";
        strings[0x182] = "grid";
        strings[0x183] = "Unknown format: ";
        strings[0x184] = "Invalid ColorMap: ";
        strings[0x185] = "Invalid map: ";
        strings[0x186] = "^(\\d+)$";
        strings[0x187] = "Non-standard palette size: ";
        strings[0x188] = "Invalid palette size: ";
        strings[0x189] = "ColorMap: ";
        strings[0x18a] = ", blocks: ";
        strings[0x18b] = ", texture: ";
    }
}
