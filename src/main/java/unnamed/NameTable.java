/*
 * A fixed table of text read by index: a static block fills it at class load with attribute data
 * keys, two message prefixes, and attribute ids with their display names.
 */
package unnamed;

public class NameTable {
    /**
     * Valid indices run from 0 to 1023 (0x400 slots); only 0x1ef to 0x1fc get a value here, so any
     * other slot reads null.
     */
    public static String[] strings = new String[0x400];
    static {
        strings[0x1ef] = "Modifiers";
        strings[0x1f0] = "Amount";
        strings[0x1f1] = "Operation";
        strings[0x1f2] = "Ignoring unknown attribute '";
        strings[0x1f3] = "Unable to create attribute: ";
        // Each attribute id is followed at the next index by its display name, so 0x1f4 pairs with
        // 0x1f5.
        strings[0x1f4] = "generic.maxHealth";
        strings[0x1f5] = "Max Health";
        strings[0x1f6] = "generic.followRange";
        strings[0x1f7] = "Follow Range";
        strings[0x1f8] = "generic.knockbackResistance";
        strings[0x1f9] = "Knockback Resistance";
        strings[0x1fa] = "generic.movementSpeed";
        strings[0x1fb] = "Movement Speed";
        strings[0x1fc] = "generic.attackDamage";
    }
}
