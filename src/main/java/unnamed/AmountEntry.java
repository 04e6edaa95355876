/*
 * Holds a TextComponent paired with an int weight in final fields; AmountEntryAdapter reads and
 * writes it as JSON.
 */
package unnamed;

public class AmountEntry implements AdapterValue {
   private final TextComponent model;
   private final int weight;

   public int getWeight() {
      return this.weight;
   }

   public AmountEntry(TextComponent model, int weight) {
      this.model = model;
      this.weight = weight;
   }

   public TextComponent getModel() {
      return this.model;
   }
}
