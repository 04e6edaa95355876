/*
 * Lookup contract tried in order by ResourceLoader; a null return counts as a miss.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;

public interface ResourceSource {
   InputStream openStream(String path);

   URL findURL(String path);
}
