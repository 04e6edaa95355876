package unnamed;

import java.util.Random;

/**
 * The count a villager trade asks or gives: a random whole number from min to max. A max not
 * above min always gives min. Negative ranges are used by trades that mean "this many items for
 * one emerald".
 */
public class PriceRange {
   private final int min;
   private final int max;

   public PriceRange(int min, int max) {
      this.min = min;
      this.max = max;
   }

   public int getPrice(Random random) {
      return this.min >= this.max ? this.min : this.min + random.nextInt(this.max - this.min + 1);
   }
}
