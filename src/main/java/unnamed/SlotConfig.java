/*
 * Holds two flags and a list of integers built by SlotConfigAdapter; the constructor takes
 * allowDuplicates before locked. getValues returns a read-only view over the stored list, so
 * callers cannot change it but still see changes made through the original list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SlotConfig implements AdapterValue {
   private final boolean locked;
   private final boolean allowDuplicates;
   private final List<Integer> values;

   public List<Integer> getValues() {
      return Collections.unmodifiableList(this.values);
   }

   public boolean isAllowDuplicates() {
      return this.allowDuplicates;
   }

   public SlotConfig(boolean allowDuplicates, boolean locked, List<Integer> values) {
      this.allowDuplicates = allowDuplicates;
      this.locked = locked;
      this.values = values;
   }

   public boolean isLocked() {
      return this.locked;
   }
}
