/*
 * Resource source that holds nothing: every lookup reports absent, every stream is null, and it
 * carries the default pack name.
 */
package unnamed;

import java.io.InputStream;

public class EmptyResources implements ResourceSource2
{

    @Override
    public boolean hasResource(String path)
    {
        return false;
    }

    @Override
    public InputStream openStream(String path)
    {
        return null;
    }

    @Override
    public String getName()
    {
        return Constants.defaultPackName;
    }

    @Override
    public void close()
    {
    }

}
