/*
 * Accepts an entity when its position lies inside the AxisBox, with minimum bounds inclusive and
 * maximum bounds exclusive, so an entity exactly on maxX falls outside; collectEntities uses it
 * with an offset box.
 */
package unnamed;

import com.google.common.base.Predicate;

final class BoundsFilter implements Predicate {
   final AxisBox bounds;

   public boolean insideBounds(Entity entity) {
      return entity.posX >= this.bounds.minX && entity.posY >= this.bounds.minY && entity.posZ >= this.bounds.minZ && entity.posX < this.bounds.maxX && entity.posY < this.bounds.maxY && entity.posZ < this.bounds.maxZ;
   }

   BoundsFilter(AxisBox bounds) {
      this.bounds = bounds;
   }

   public boolean apply(Object object) {
      return this.insideBounds((Entity)object);
   }
}
