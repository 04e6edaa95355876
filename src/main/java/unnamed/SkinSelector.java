/*
 * Picks one of two fixed skin resource locations, and a matching model name, from the parity of a
 * UUID's hashCode.
 */
package unnamed;

import java.util.UUID;

public class SkinSelector {
    private static final ResourceLocation defaultSkin = new ResourceLocation(StringTableQ.strings[0x116 & 0x2192]);
    private static final ResourceLocation slimSkin = new ResourceLocation(StringTableQ.strings[0x71bf & 0x353]);

    public static ResourceLocation skinFor(UUID uuid) {
        return isSlim(uuid) ? slimSkin : defaultSkin;
    }

    public static ResourceLocation getDefaultSkin() {
        return defaultSkin;
    }

    // An odd UUID hash selects the slim model
    private static boolean isSlim(UUID id) {
        return (id.hashCode() & 1) == 1;
    }

    public static String getModelName(UUID uuid) {
        // Uses the same isSlim test as skinFor, so the model name and the skin for a UUID always
        // agree.
        return isSlim(uuid) ? StringTableQ.strings[0x1350 & 0x411b] : StringTableQ.strings[~0x7e66 & 0x2935];
    }
}
