/*
 * Three float values plus labelled weights that normalizeWeights prunes and tops up to a total of
 * at least 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WeightedList {
   public float startValue;
   public List<WeightedEntry> entries = new ArrayList<>();
   public float endValue;
   public float midValue;

   public WeightedList(float startValue, float midValue, float endValue) {
      this.startValue = startValue;
      this.midValue = midValue;
      this.endValue = endValue;
   }

   // Drops tiny weights and gives any shortfall below 1 to the last entry.
   public void normalizeWeights() {
      // The threshold works out to 0.05, so an entry weighing 0.04 is removed.
      this.entries.removeIf(entry -> entry.weight < 0.14864864864864866 * 0.33636363636363636);
      if (!this.entries.isEmpty()) {
         float total = 0.0F;

         for (WeightedEntry entry : this.entries) {
            total += entry.weight;
         }

         // Example: weights 0.5, 0.3 and 0.04 lose the 0.04, the total is 0.8, and the last entry
         // goes from 0.3 to 0.5; totals of 1 or more are left as they are.
         if (total < 1.0F) {
            this.entries.get(this.entries.size() - 1).weight += 1.0F - total;
         }
      }
   }
}
