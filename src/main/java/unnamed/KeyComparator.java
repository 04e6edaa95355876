/*
 * Orders ItemKey values by comparing their toString forms lexicographically. The raw compare casts
 * both arguments, so anything other than an ItemKey throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class KeyComparator implements Comparator {
   final ModelBaker owner;

   public int compareKeys(ItemKey first, ItemKey second) {
      return first.toString().compareTo(second.toString());
   }

   KeyComparator(ModelBaker owner) {
      this.owner = owner;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareKeys((ItemKey)first, (ItemKey)second);
   }
}
