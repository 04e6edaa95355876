/*
 * Label paired with a mutable float weight that WeightedList may adjust.
 */
package unnamed;

public class WeightedEntry {
   public float weight;
   public String label;

   public WeightedEntry(String label, float weight) {
      this.label = label;
      this.weight = weight;
   }
}
