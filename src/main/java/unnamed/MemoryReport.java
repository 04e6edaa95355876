/*
 * Reports free, total and maximum heap memory, each in bytes and then in megabytes, when called
 * for a crash report.
 */
package unnamed;

import java.util.concurrent.Callable;

class MemoryReport implements Callable
{
    final CrashReport owner;

    public String describeMemory()
    {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        // Integer division truncates: 1,610,612,735 bytes gives 1535 MB, and anything under
        // 1,048,576 bytes gives 0.
        long maxMegabytes = maxMemory / 1024L / 1024L;
        long totalMegabytes = totalMemory / 1024L / 1024L;
        long freeMegabytes = freeMemory / 1024L / 1024L;
        return freeMemory + StringTable.strings[7 & ~0x2df8] + freeMegabytes + StringTable.strings[~0x6cb7 & 0xa8] + totalMemory + StringTable.strings[~0x7be8 & 0x38e7] + totalMegabytes + StringTable.strings[0x410d & ~0x7d66] + maxMemory + StringTable.strings[~0x5878 & 0x1f] + maxMegabytes + StringTable.strings[~0x3ff4 & 0x102a];
    }

    MemoryReport(CrashReport owner)
    {
        this.owner = owner;
    }

    @Override
    public Object call()
    {
        return this.describeMemory();
    }
}
