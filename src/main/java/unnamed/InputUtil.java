/*
 * Reports whether a key or mouse button is held, through LWJGL's Keyboard and Mouse, and guesses
 * the operating system from the OpenGL vendor string. The platform is worked out once, when the
 * class is initialised, and isCurrentPlatformMatch tests that cached value.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class InputUtil {
    /**
     * If DisplayHelper.glVendor is still null at class initialisation, this stays UNKNOWN.
     */
    private static final OperatingSystem platform = detectPlatform();

    public static boolean isCurrentPlatformMatch() {
        return platform == OperatingSystem.SOLARIS;
    }

    // Negative codes are mouse buttons offset by -100, positive ones are keyboard keys
    public static boolean isKeyOrButtonDown(int keyCode) {
        // Code 0 and codes outside -100..255 give false; -100 checks mouse button 0, -98 button 2,
        // and 30 goes to Keyboard unchanged.
        return keyCode >= -100 && keyCode <= 255 && keyCode != 0 && (keyCode < 0 ? Mouse.isButtonDown(keyCode + 100) : Keyboard.isKeyDown(keyCode));
    }

    public static OperatingSystem detectPlatform() {
        String glVendor = DisplayHelper.glVendor;
        if (glVendor == null) {
            return OperatingSystem.UNKNOWN;
        } else {
            String vendorCheck = glVendor.toLowerCase().trim();
            // Prefixes are tested in order and the first match wins.
            return vendorCheck.startsWith(AbilityKeys.strings[652]) ? OperatingSystem.LINUX : vendorCheck.startsWith(StringTable.strings[719]) ? OperatingSystem.LINUX : vendorCheck.startsWith(AbilityKeys.strings[653]) ? OperatingSystem.LINUX : vendorCheck.startsWith(AbilityKeys.strings[654]) ? OperatingSystem.MAC_OS : vendorCheck.startsWith(AbilityKeys.strings[655]) ? OperatingSystem.SOLARIS : vendorCheck.startsWith(StringTableQ.strings[344]) ? OperatingSystem.WINDOWS : vendorCheck.startsWith(StringTableQ.strings[343]) ? OperatingSystem.WINDOWS : vendorCheck.startsWith(AbilityKeys.strings[656]) ? OperatingSystem.WINDOWS : vendorCheck.startsWith(AbilityKeys.strings[657]) ? OperatingSystem.WINDOWS : vendorCheck.startsWith(AbilityKeys.strings[658]) ? OperatingSystem.OTHER : OperatingSystem.UNKNOWN;
        }
    }
}
