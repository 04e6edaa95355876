/*
 * Accepts only PlayerEntity instances; typeAndNameFilters adds it when no name filter applies.
 */
package unnamed;

import com.google.common.base.Predicate;

final class TypeFilter implements Predicate {
   public boolean apply(Object object) {
      return this.matchesEntity((Entity)object);
   }

   public boolean matchesEntity(Entity entity) {
      return entity instanceof PlayerEntity;
   }
}
