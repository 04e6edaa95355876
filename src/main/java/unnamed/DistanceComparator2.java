/*
 * Orders entities nearest first by squared block distance to a fixed origin, through
 * ComparisonChain; sortAndLimit sorts with it for distance-ordered select types, and equal
 * distances compare as 0.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

final class DistanceComparator2 implements Comparator {
   final PackedVec3 origin;

   DistanceComparator2(PackedVec3 origin) {
      this.origin = origin;
   }

   public int compareByDistance(Entity entity, Entity other) {
      return ComparisonChain.start().compare(entity.getDistanceSqBlock(this.origin), other.getDistanceSqBlock(this.origin)).result();
   }

   public int compare(Object object, Object object2) {
      return this.compareByDistance((Entity)object, (Entity)object2);
   }
}
