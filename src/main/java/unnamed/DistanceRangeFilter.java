/*
 * Accepts an entity whose squared distance to the origin lies between the squared bounds that
 * distanceFilters precomputes. A bound of -1 or below is open, so only the other side is checked.
 */
package unnamed;

import com.google.common.base.Predicate;

final class DistanceRangeFilter implements Predicate {
   final int maxDistanceSq;
   final int minDistance;
   final int maxDistance;
   final int minDistanceSq;
   final PackedVec3 origin;

   DistanceRangeFilter(PackedVec3 origin, int minDistance, int minDistanceSq, int maxDistance, int maxDistanceSq) {
      this.origin = origin;
      this.minDistance = minDistance;
      this.minDistanceSq = minDistanceSq;
      this.maxDistance = maxDistance;
      this.maxDistanceSq = maxDistanceSq;
   }

   public boolean inDistanceRange(Entity entity) {
      outOfRange: {
         // The cast truncates, so a squared distance of 24.9 counts as 24; with minimum 2 and
         // maximum 5 the squared bounds are 4 and 25, and both are inclusive.
         int distanceSq = (int)entity.getDistanceSqBlock(this.origin);
         if (this.minDistance >= 0 && distanceSq < this.minDistanceSq) {
            break outOfRange;
         }

         if (this.maxDistance >= 0 && distanceSq > this.maxDistanceSq) {
            break outOfRange;
         }

         return true;
      }

      return false;
   }

   public boolean apply(Object object) {
      return this.inDistanceRange((Entity)object);
   }
}
