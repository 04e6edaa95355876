/*
 * Wraps an input stream and remembers where it was opened, so a stream collected without close can
 * be reported. The constructor renders the current stack trace into a message with the resource id
 * and pack name; finalize logs that message through MultiPackResourceManager's logger if close was
 * never called.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

class LeakDetectingStream extends InputStream {
    private boolean closed = false;
    private final InputStream wrapped;
    private final String debugInfo;

    // warns with the creation stack trace when the stream was never closed
    @Override
    protected void finalize() {
        if (!this.closed) {
            MultiPackResourceManager.LOGGER.warn(this.debugInfo);
        }

        try {
            super.finalize();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public LeakDetectingStream(InputStream parent, ResourceLocation id, String string) {
        this.wrapped = parent;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Exception exc = new Exception();
        // The exception is never thrown; it only captures the creating call stack.
        exc.printStackTrace(new PrintStream(byteArrayOutputStream));
        this.debugInfo = StringTable.strings[~0x7b23 & 0x23d9] + id + StringTable.strings[0x6d9 & 0x1d9] + string + StringTable.strings[0xdda & 0x60da] + byteArrayOutputStream.toString();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
        // Set only after the wrapped close returns, so a close that throws still counts as a leak.
        this.closed = true;
    }

    @Override
    public int read() throws IOException {
        // Only the single-byte read is forwarded; InputStream's bulk reads are built on it.
        return this.wrapped.read();
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
