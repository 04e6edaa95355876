/*
 * Supplies one crash-report detail: call() returns getDetail(), two system properties joined by
 * one separator entry; an unset one prints as null.
 */
package unnamed;

import java.util.concurrent.Callable;

class OsDetail implements Callable {
    final CrashReport crashReport;

    @Override
    public Object call() {
        return getDetail();
    }

    OsDetail(CrashReport crashReport) {
        this.crashReport = crashReport;
    }

    public String getDetail() {
        return System.getProperty(DialogMessages.strings[0x47bf & 0x23ed]) + StringTableQ.strings[0x58f5 & 0x4e5] + System.getProperty(DialogMessages.strings[0xbae & 0x7ae]);
    }
}
