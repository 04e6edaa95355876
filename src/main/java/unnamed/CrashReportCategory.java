/*
 * Collects one titled section of a crash report: named entries whose values come from Callables,
 * with a failing Callable recorded as its Throwable, plus an optional stack trace taken from the
 * current thread. appendTo writes the title, every entry in insertion order and then the frames.
 * Static helpers build the block position text and add the standard block sections by way of
 * ObjectDescription, PositionDescription, ClassDescription, IntegerDescription and
 * BlockDescription.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class CrashReportCategory
{
    /**
     * Entries in the order they were added; appendTo prints them in that order.
     */
    private final List<ReportEntry> sections = Lists.<ReportEntry>newArrayList();
    private final String title;
    /**
     * Starts empty, so appendTo prints no frames until captureStack runs.
     */
    private StackTraceElement[] stackTrace = new StackTraceElement[0];

    public void addSection(String name, Callable<String> callable)
    {
        // Any Throwable from the Callable, not only exceptions, becomes the entry's value instead
        // of propagating.
        try
        {
            addEntry(name, callable.call());
        }
        catch (Throwable error)
        {
            this.addError(name, error);
        }
    }

    public static String formatPosition(double x, double y, double z)
    {
        // The exact coordinates are printed, followed by the description of the block position
        // built from them.
        return String.format(StringTable3.strings[0x1b5 & 0x51b1], new Object[] {Double.valueOf(x), Double.valueOf(y), Double.valueOf(z), describeBlock(new BlockPos(x, y, z))});
    }

    public void addError(String name, Throwable error)
    {
        addEntry(name, error);
    }

    public boolean isSameFrame(StackTraceElement current, StackTraceElement caller)
    {
        if (this.stackTrace.length != 0 && current != null)
        {
            StackTraceElement top = this.stackTrace[0];

            // Frames match on native flag, class, file and method name, not on line number.
            if (top.isNativeMethod() == current.isNativeMethod() && top.getClassName().equals(current.getClassName()) && top.getFileName().equals(current.getFileName()) && top.getMethodName().equals(current.getMethodName()))
            {
                // The presence of a caller must disagree with the presence of a second frame
                if ((caller == null) == (this.stackTrace.length > 1))
                {
                    return false;
                }
                else if (caller != null && !this.stackTrace[1].equals(caller))
                {
                    return false;
                }
                else
                {
                    // On a match the stored top frame is replaced by current and the rest of the
                    // trace is kept.
                    this.stackTrace[0] = current;
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public static String describeBlock(BlockPos position)
    {
        int x = position.getX();
        int y = position.getY();
        int z = position.getZ();
        StringBuilder builder = new StringBuilder();

        // Each part has its own try, so a failure in one appends fallback text and the later parts
        // still appear.
        try
        {
            builder.append(String.format(StringTable3.strings[0x13b2 & 0x25b2], new Object[] {Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)}));
        }
        catch (Throwable error)
        {
            builder.append(StringTable3.strings[0x9f7 & 0x17bb]);
        }

        builder.append(StringTableQ.strings[0x4ce5 & 0x2f7]);

        // Chunk coordinates (16 blocks per chunk)
        try
        {
            // Arithmetic shifts round toward negative infinity: x = 100 gives chunk 6, offset 4
            // and block span 96 to 111; x = -1 gives chunk -1, offset 15 and span -16 to -1.
            int chunkX = x >> 4;
            int chunkZ = z >> 4;
            builder.append(String.format(StringTable3.strings[0x29fe & 0x11b4], new Object[] {Integer.valueOf(x & 15), Integer.valueOf(y >> 4), Integer.valueOf(z & 15), Integer.valueOf(chunkX), Integer.valueOf(chunkZ), Integer.valueOf(chunkX << 4), Integer.valueOf(chunkZ << 4), Integer.valueOf((chunkX + 1 << 4) - 1), Integer.valueOf((chunkZ + 1 << 4) - 1)}));
        }
        catch (Throwable error)
        {
            builder.append(StringTable3.strings[0x1f5 & ~0x3e4a]);
        }

        builder.append(StringTableQ.strings[~0x7b08 & 0x2e5]);

        // Region coordinates (32x32 chunks per region)
        try
        {
            // Shifting by 9 gives 512-block regions: x = 100 gives region 0, chunks 0 to 31 and
            // blocks 0 to 511; x = -1 gives region -1, chunks -32 to -1 and blocks -512 to -1.
            int regionX = x >> 9;
            int regionZ = z >> 9;
            builder.append(String.format(StringTable3.strings[0x31f6 & 0x1be], new Object[] {Integer.valueOf(regionX), Integer.valueOf(regionZ), Integer.valueOf(regionX << 5), Integer.valueOf(regionZ << 5), Integer.valueOf((regionX + 1 << 5) - 1), Integer.valueOf((regionZ + 1 << 5) - 1), Integer.valueOf(regionX << 9), Integer.valueOf(regionZ << 9), Integer.valueOf((regionX + 1 << 9) - 1), Integer.valueOf((regionZ + 1 << 9) - 1)}));
        }
        catch (Throwable error)
        {
            builder.append(StringTable3.strings[0x1fb & ~0x6e4c]);
        }

        return builder.toString();
    }

    public static void addObjectSection(CrashReportCategory category, BlockPos position, BlockState2 state)
    {
        category.addSection(StringTable3.strings[~0x3e3f & 0x7c4], new ObjectDescription(state));
        category.addSection(StringTable3.strings[0x1ff & 0x47bf], new PositionDescription(position));
    }

    public CrashReportCategory(CrashReport report, String title)
    {
        this.title = title;
    }

    public int captureStack(int skip)
    {
        // The first three frames are dropped along with skip more, so frames.length must be at
        // least 3 + skip or the array size is negative.
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();

        // A zero-length result leaves the stored trace unchanged and returns 0.
        if (frames.length <= 0)
        {
            return 0;
        }
        else
        {
            this.stackTrace = new StackTraceElement[frames.length - 3 - skip];
            System.arraycopy(frames, 3 + skip, this.stackTrace, 0, this.stackTrace.length);
            return this.stackTrace.length;
        }
    }

    public void appendTo(StringBuilder builder)
    {
        builder.append(StringTable3.strings[0x13bf & ~0x1648]).append(this.title).append(StringTable3.strings[0x35bc & 0x49b8]);
        builder.append(StringTable3.strings[0xbf9 & ~0x7e44]);
        Iterator iterator = this.sections.iterator();

        while (iterator.hasNext())
        {
            ReportEntry entry = (ReportEntry)iterator.next();
            builder.append(StringTable3.strings[0x13be & 0x65fb]);
            builder.append(entry.getName());
            builder.append(StringTableQ.strings[0x3aa & 0xdba]);
            builder.append(entry.getValueText());
        }

        if (this.stackTrace != null && this.stackTrace.length > 0)
        {
            builder.append(StringTable3.strings[0x1bf & 0x73bb]);
            StackTraceElement[] frames = this.stackTrace;
            int frameCount = frames.length;

            for (int index = 0; index < frameCount; ++index)
            {
                StackTraceElement frame = frames[index];
                builder.append(StringTable3.strings[~0x7e42 & 0x5fc]);
                builder.append(frame.toString());
            }
        }
    }

    public void addEntry(String name, Object value)
    {
        this.sections.add(new ReportEntry(name, value));
    }

    public void trimStack(int count)
    {
        // Removes the last count frames; count must not exceed the current length.
        StackTraceElement[] trimmed = new StackTraceElement[this.stackTrace.length - count];
        System.arraycopy(this.stackTrace, 0, trimmed, 0, trimmed.length);
        this.stackTrace = trimmed;
    }

    public static void addClassSection(CrashReportCategory category, BlockPos position, Block block, int id)
    {
        // The block's registry id feeds the class section, while id is described as a separate
        // integer section.
        int blockId = Block.getIdFromBlock(block);
        category.addSection(StringTable3.strings[0x21bd & ~0x2a40], new ClassDescription(blockId, block));
        category.addSection(StringTable3.strings[0x1be & 0x1be], new IntegerDescription(id));
        category.addSection(StringTable3.strings[~0x5c00 & 0x5bf], new BlockDescription(position));
    }

    public StackTraceElement[] getStackTrace2()
    {
        return this.stackTrace;
    }
}
