/*
 * Exercises CacheEntryStore against a file in a JUnit temporary directory. Entries that are saved,
 * saved again after an edit, or deleted must match what a fresh store reads back from the same
 * file. A line that does not parse as an entry is skipped, and the lines after it still load. The
 * second test writes the file by hand, one entry per line, using an entry's toString as its stored
 * form.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheEntryStoreTest {
   @TempDir
   Path dir;

   @Test
   void savedEntriesSurviveAReloadAndDeletesAreWritten() {
      File file = dir.resolve("caches.txt").toFile();
      CacheEntryStore store = new CacheEntryStore(file);
      // Loading before the file exists leaves the store empty.
      store.load();
      assertTrue(store.getEntries().isEmpty());
      CacheEntry home = new CacheEntry("Home", "Steve", true, 10, 64, -20, 0xFFFF0000, CacheKind.OVERWORLD, CacheType.HOME);
      CacheEntry mine = new CacheEntry("Mine", "Steve", false, 0, 12, 40, 0xFF00FF00, CacheKind.NETHER, CacheType.DEFAULT);
      store.save(home);
      store.save(mine);
      // saving an edited entry again keeps one copy of it
      home.setName("House");
      store.save(home);
      store.delete(mine);

      // A second store on the same file shows the changes reached the disk: one entry, under its
      // new name.
      CacheEntryStore reloaded = new CacheEntryStore(file);
      reloaded.load();
      assertEquals(1, reloaded.getEntries().size());
      assertEquals("House", reloaded.getEntries().get(0).getName());
   }

   @Test
   void unreadableLinesAreSkipped() throws Exception {
      File file = dir.resolve("caches.txt").toFile();
      CacheEntry home = new CacheEntry("Home", "Steve", true, 1, 2, 3, 0, CacheKind.END, CacheType.DEATH);
      // A non-JSON line comes first, then the entry's toString form, which load must still parse.
      Files.write(file.toPath(), ("not json\n" + home + "\n").getBytes("UTF-8"));
      CacheEntryStore store = new CacheEntryStore(file);
      store.load();
      assertEquals(1, store.getEntries().size());
      assertEquals(CacheKind.END, store.getEntries().get(0).getCacheKind());
   }
}
