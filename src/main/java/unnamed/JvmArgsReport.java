/*
 * Lists the JVM input arguments that start with a fixed prefix, together with their count, for a
 * crash report.
 */
package unnamed;

import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class JvmArgsReport implements Callable
{
    final CrashReport owner;

    public String describeJvmArgs()
    {
        List arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        // Counts only matching arguments; with none, the count is 0 and the joined text is empty.
        int count = 0;
        StringBuilder builder = new StringBuilder();
        Iterator iterator = arguments.iterator();

        while (iterator.hasNext())
        {
            String argument = (String)iterator.next();

            if (argument.startsWith(StringTable.strings[0x109b & 0x6b]))
            {
                // The post-increment puts a separator before every match but the first: three
                // matches give two separators and a count of 3.
                if (count++ > 0)
                {
                    builder.append(StringTableQ.strings[0x25a & 0x35db]);
                }

                builder.append(argument);
            }
        }

        return String.format(StringTable.strings[~0x3cf2 & 0x4cc], new Object[] {Integer.valueOf(count), builder});
    }

    JvmArgsReport(CrashReport owner)
    {
        this.owner = owner;
    }

    @Override
    public Object call()
    {
        return this.describeJvmArgs();
    }
}
