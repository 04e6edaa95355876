/*
 * A PrintStream whose println(String) and println(Object) go to the log at info level instead of
 * the wrapped stream. Each line is tagged with the stream's name and the caller's file and line.
 * The other print methods still write to the wrapped output.
 */
package unnamed;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggingPrintStream extends PrintStream
{
    private final String name;
    private static final Logger logger = LogManager.getLogger();
    
    public LoggingPrintStream(String nameIn, OutputStream out)
    {
        super(out);
        this.name = nameIn;
    }
    
    @Override
    public void println(String string)
    {
        this.logLine(string);
    }
    
    @Override
    public void println(Object object)
    {
        this.logLine(String.valueOf(object));
    }
    
    private void logLine(String message)
    {
        StackTraceElement[] astacktraceelement = Thread.currentThread().getStackTrace();
        // Index 3 skips getStackTrace, logLine and println, which lands on the code that called
        // println.
        StackTraceElement stacktraceelement = astacktraceelement[Math.min(3, astacktraceelement.length)];
        logger.info(StringTableQ.strings[637], new Object[]{this.name, stacktraceelement.getFileName(), Integer.valueOf(stacktraceelement.getLineNumber()), message});
    }
}
