/*
 * Wraps the LanguageInfo collection that EntryCollectionAdapter builds, keeping the collection
 * reference it receives.
 */
package unnamed;

import java.util.Collection;

public class EntryCollection implements AdapterValue {
   private final Collection<LanguageInfo> entries;

   public Collection<LanguageInfo> getEntries() {
      return this.entries;
   }

   public EntryCollection(Collection<LanguageInfo> entries) {
      this.entries = entries;
   }
}
