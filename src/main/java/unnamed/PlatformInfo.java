package unnamed;

import org.lwjgl.LWJGLUtil;

/**
 * The native platform the window and input library runs on, for the crash report's system details.
 */
class PlatformInfo {
    /**
     * The library's name for the platform and the processor architecture, such as "linux (amd64)".
     * Only plain Java lookups are made, so this works even when the natives failed to load.
     */
    static String describe() {
        return LWJGLUtil.getPlatformName() + ExtraStringTable.strings[0x7] + System.getProperty(StringTableQ.strings[0x15e]) + ")";
    }
}
