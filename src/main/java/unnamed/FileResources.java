/*
 * Resource source rooted at a directory on disk. openStream strips a table prefix and suffix from
 * the requested path and opens that file under the root with buffering, while hasResource checks
 * for a subdirectory.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileResources implements ResourceSource2
{
    protected final File root;

    @Override
    public void close()
    {
    }

    @Override
    public String getName()
    {
        return this.root.getName();
    }

    @Override
    public InputStream openStream(final String __)
    {
        // Both a missing file and any exception while opening give null instead of throwing, so
        // callers must check for null.
        try
        {
            final String stripped =
                    StringUtil.stripPrefixAndSuffix(__, StringTableQ.strings[~0x6341 & 6], StringTableQ.strings[0x26 & 0x6496]);
            File loc = new File(this.root, stripped);
            if(!loc.exists())
            {
                return null;
            }

            return new BufferedInputStream(new FileInputStream(loc));
        }
        catch(Exception e)
        {
            return null;
        }
    }

    @Override
    public boolean hasResource(final String name)
    {
        // The first character is dropped, so a leading separator is expected; an empty name throws
        // from substring. Only an existing directory counts, not a plain file.
        final File loc = new File(this.root, name.substring(1));
        return loc.exists() && loc.isDirectory();
    }

    public FileResources(final File root)
    {
        this.root = root;
    }
}
