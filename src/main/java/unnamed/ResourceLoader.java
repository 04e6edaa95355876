/*
 * Resolves resource paths against an ordered list of sources. openStream and findURL each return
 * the first hit, and throw a RuntimeException naming the path when every source misses.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ResourceLoader {
   private static ArrayList<ResourceSource> locators = new ArrayList<>();

   static {
      // The classpath is queried first, so a packaged resource wins over a file with the same
      // path.
      locators.add(new ClassLoaderSource());
      locators.add(new FileSource(new File(StringTableQ.strings[130])));
   }

   public static InputStream openStream(String path) {
      InputStream stream = null;

      for (ResourceSource source : locators) {
         stream = source.openStream(path);
         if (stream != null) {
            break;
         }
      }

      if (stream == null) {
         // A miss is reported as an unchecked exception, never as a null return, so callers need
         // no null check.
         throw new RuntimeException(MessageKeys.strings[121] + path);
      } else {
         return new BufferedInputStream(stream);
      }
   }

   public static URL findURL(String path) {
      URL url = null;

      for (ResourceSource source : locators) {
         url = source.findURL(path);
         if (url != null) {
            break;
         }
      }

      if (url == null) {
         throw new RuntimeException(MessageKeys.strings[121] + path);
      } else {
         return url;
      }
   }
}
