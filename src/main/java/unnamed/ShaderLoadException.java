/*
 * IOException for shader loading that carries a list of ErrorPath entries. addPathElement prepends
 * to the newest entry at index 0. setSourceFile labels that entry with a file name and then
 * inserts a fresh entry in front of it. getMessage reports the oldest entry, which is the last in
 * the list, together with fileName.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class ShaderLoadException extends IOException
{
    private final List<ErrorPath> path = Lists.newArrayList();
    private final String fileName;

    public void setSourceFile(String sourceFile)
    {
        this.path.get(0).text = sourceFile;
        path.add(0, new ErrorPath());
    }

    public ShaderLoadException(String fileName)
    {
        this.path.add(new ErrorPath());
        this.fileName = fileName;
    }

    public void addPathElement(String element)
    {
        path.get(0).prependPart(element);
    }

    @Override
    public String getMessage()
    {
        return StringTable3.strings[0x5af & ~0x7f53] + this.path.get(this.path.size() - 1).toString() + StringTableQ.strings[0x41ee & 0x5aa] + this.fileName;
    }

    /**
     * Returns an existing ShaderLoadException unchanged so that outer handlers keep adding to the
     * same path. Any other exception is wrapped, and its message, or a fixed text for
     * FileNotFoundException, is stored as fileName.
     */
    public static ShaderLoadException wrap(Exception exception)
    {
        if (exception instanceof ShaderLoadException)
        {
            return (ShaderLoadException)exception;
        }
        else
        {
            String formattedMessage = exception.getMessage();

            if (exception instanceof FileNotFoundException)
            {
                formattedMessage = StringTable3.strings[0x4cbf & ~0x5f52];
            }

            return new ShaderLoadException(formattedMessage, exception);
        }
    }

    public ShaderLoadException(String formattedMessage, Throwable cause)
    {
        super(cause);
        this.path.add(new ErrorPath());
        this.fileName = formattedMessage;
    }
}
