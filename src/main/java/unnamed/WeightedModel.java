/*
 * Pairs a ModelSource with a weight for weighted selection. The natural order puts heavier weights
 * first and, among equal weights, models with fewer quads first. The quad count adds the general
 * list to every direction's face list, so it needs non-null lists.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

class WeightedModel extends WeightedItem implements Comparable {
   protected final ModelSource model;

   protected int getQuadCount() {
      int count = this.model.getGeneralQuads().size();
      Direction[] directions = Direction.values();
      int length = directions.length;

      for(int i = 0; i < length; ++i) {
         Direction direction = directions[i];
         count += this.model.getFaceQuads(direction).size();
      }

      return count;
   }

   @Override
   public int compareTo(Object other) {
      return this.compareWeights((WeightedModel)other);
   }

   public int compareWeights(WeightedModel other) {
      // Comparing other's weight before this one reverses the order, so weights 5 and 2 sort 5
      // first. Only ties fall through to the ascending quad count.
      return ComparisonChain.start().compare(other.weight, this.weight).compare(this.getQuadCount(), other.getQuadCount()).result();
   }

   @Override
   public String toString() {
      return MessageKeys.strings[0x12f & 0x16d] + this.weight + MessageKeys.strings[0x72e & 0x1bf] + this.model + '}';
   }

   public WeightedModel(ModelSource model, int weight) {
      super(weight);
      this.model = model;
   }
}
