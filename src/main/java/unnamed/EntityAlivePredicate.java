/*
 * Accepts an object when, cast to Entity, its isAlive returns true; a non-entity argument fails
 * the cast.
 */
package unnamed;

import com.google.common.base.Predicate;

class EntityAlivePredicate implements Predicate {
   final GameRenderer owner;

   EntityAlivePredicate(GameRenderer owner) {
      this.owner = owner;
   }

   @Override
   public boolean apply(Object entity) {
      return this.isEntityAlive((Entity)entity);
   }

   public boolean isEntityAlive(Entity entity) {
      return entity.isAlive();
   }
}
