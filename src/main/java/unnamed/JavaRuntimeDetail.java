/*
 * Supplies one crash-report system detail: call() returns getDetail(), which joins three Java
 * system properties with table separators; an unset property prints as null.
 */
package unnamed;

import java.util.concurrent.Callable;

class JavaRuntimeDetail implements Callable {
    final CrashReport crashReport;

    public String getDetail() {
        return System.getProperty(StringTableQ.strings[0x170 & 0x961]) + StringTableQ.strings[~0x6fd8 & 0x487] + System.getProperty(StringTableQ.strings[0x415e & 0xd7f]) + DialogMessages.strings[0xbbf & 0x27b4] + System.getProperty(DialogMessages.strings[0x17b5 & ~0x1c48]);
    }

    @Override
    public Object call() {
        return getDetail();
    }

    JavaRuntimeDetail(CrashReport crashReport) {
        this.crashReport = crashReport;
    }
}
