/*
 * Supplies a crash-report detail whose call() always returns the same string-table entry.
 */
package unnamed;

import java.util.concurrent.Callable;

class SystemDetailVersion implements Callable {
    final CrashReport crashReport;

    public String getDetail() {
        return SoundInfoStrings.strings[0x114e & ~0x3abd];
    }

    SystemDetailVersion(CrashReport crashReport) {
        this.crashReport = crashReport;
    }

    @Override
    public Object call() {
        return getDetail();
    }
}
