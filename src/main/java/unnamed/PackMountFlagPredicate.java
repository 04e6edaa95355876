/*
 * A Guava predicate that matches only PackMount entities whose isInLove2 returns true; other
 * types, including null, fail the instanceof check.
 */
package unnamed;

import com.google.common.base.Predicate;

final class PackMountFlagPredicate implements Predicate<Entity> {
   @Override
   public boolean apply(Entity entity) {
      return this.matchesPackMount(entity);
   }

   public boolean matchesPackMount(Entity entity) {
      return entity instanceof PackMount && ((PackMount)entity).isInLove2();
   }
}
