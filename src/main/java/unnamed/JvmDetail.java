/*
 * Supplies one crash-report system detail: call() returns getDetail(), which joins three JVM
 * system properties with table separators; an unset property prints as null.
 */
package unnamed;

import java.util.concurrent.Callable;

class JvmDetail implements Callable {
    final CrashReport crashReport;

    JvmDetail(CrashReport crashReport) {
        this.crashReport = crashReport;
    }

    public String getDetail() {
        return System.getProperty(DialogMessages.strings[0x27b4 & 0x43b0]) + StringTableQ.strings[0x4507 & 0x10a7] + System.getProperty(DialogMessages.strings[0x23b9 & ~0x300e]) + DialogMessages.strings[0x2bb7 & 0x3b2] + System.getProperty(DialogMessages.strings[0x27bf & ~0x7c4c]);
    }

    @Override
    public Object call() {
        return getDetail();
    }
}
