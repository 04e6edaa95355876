/*
 * Resource source backed by the class path: streams open relative to this class, the name is the
 * built-in pack name, and hasResource always answers false.
 */
package unnamed;

import java.io.InputStream;

public class ClasspathResources implements ResourceSource2
{

    @Override
    public boolean hasResource(String path)
    {
        return false;
    }

    @Override
    public InputStream openStream(String path)
    {
        // Returns null when no such resource exists on the class path.
        return ClasspathResources.class.getResourceAsStream(path);
    }

    @Override
    public String getName()
    {
        return Constants.builtinPackName;
    }

    @Override
    public void close()
    {
    }
}
