/*
 * Holds a fixed table of 1024 string slots that a static initializer fills when the class loads;
 * only the listed indices are set, and every other slot stays null.
 */
package unnamed;

public class SoundInfoStrings {
    /**
     * Indexed by hex constant; an index of 0x400 or more throws, and an unset index yields null.
     */
    public static String[] strings = new String[0x400];
    static {
        strings[0x3] = "]";
        strings[0x6] = "/";
        strings[0x10] = "";
        strings[0x58] = ")";
        strings[0x84] = "name";
        strings[0xa6] = "textures/gui/arrow_left.png";
        strings[0xa7] = "textures/gui/arrow_right.png";
        strings[0xa8] = "textures/gui/shadow.png";
        strings[0xa9] = "textures/gui/handle.png";
        strings[0xaa] = "No items";
        strings[0xab] = "-";
        strings[0xb3] = "snow";
        strings[0xbd] = "portal";
        strings[0xbe] = "glass";
        strings[0x142] = "1.8.9";
        strings[0x25d] = "dirt";
        strings[0x297] = "value";
        strings[0x303] = ".json";
        strings[0x30e] = "stone";
        strings[0x321] = "sand";
        strings[0x32b] = "sponge";
        strings[0x32d] = "sandstone";
        strings[0x330] = "red_sandstone";
        strings[0x346] = "stone_slab";
        strings[0x364] = "stonebrick";
        strings[0x36e] = "cobblestone_wall";
        strings[0x373] = "quartz_block";
        strings[0x39a] = "prismarine";
        // Two message texts about image input that cannot be handled.
        strings[0x3d9] = "Color keying is not supported";
        strings[0x3da] = "Unsupported image format";
        strings[0x3db] = "remote/";
    }
}
