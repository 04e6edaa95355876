/*
 * Resolves a resource path to a file by trying it under the root folder first, then as the bare
 * path (relative to the working directory, or absolute); both lookups answer null when neither
 * file exists.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Finds resources as files under a root folder; a path with no file there is "not here" (null).
 */
public class FileSource implements ResourceSource {
   private final File root;

   public FileSource(File root) {
      this.root = root;
   }

   @Override
   public URL findURL(String path) {
      try {
         File file = new File(this.root, path);
         if (!file.exists()) {
            // The bare path is the fallback, used only when nothing matches under the root.
            file = new File(path);
         }
         if (!file.exists()) {
            return null;
         }
         return file.toURI().toURL();
      } catch (IOException e) {
         return null;
      }
   }

   @Override
   public InputStream openStream(String path) {
      try {
         File file = new File(this.root, path);
         if (!file.exists()) {
            file = new File(path);
         }
         // A missing file throws FileNotFoundException, an IOException, so the catch returns null.
         return new FileInputStream(file);
      } catch (IOException e) {
         return null;
      }
   }
}
