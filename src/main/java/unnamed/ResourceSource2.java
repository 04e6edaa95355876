/*
 * A named asset source that is queried, opened as streams by path, and closed.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource2
{

	public InputStream openStream(String assetPath);

	public void close();

	public String getName();

	public boolean hasResource(String assetPath);

}
