/*
 * Resource source backed by the class loader that loaded ResourceLoader, finding resources
 * packaged on the classpath.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;

public class ClassLoaderSource implements ResourceSource {
   @Override
   public URL findURL(String path) {
      // Class loader resource names use '/' separators, so backslashes are converted before the
      // lookup.
      path = path.replace('\\', '/');
      return ResourceLoader.class.getClassLoader().getResource(path);
   }

   @Override
   public InputStream openStream(String path) {
      path = path.replace('\\', (char)(18095 & '术' & 2095));
      return ResourceLoader.class.getClassLoader().getResourceAsStream(path);
   }
}
