/*
 * Matches an entity whose getName equals the stored string exactly and case-sensitively; negated
 * flips the outcome through inequality, so a negated filter accepts every other name.
 */
package unnamed;

import com.google.common.base.Predicate;

final class DisplayNameFilter implements Predicate {
   final boolean negated;
   final String displayName;

   public boolean apply(Object object) {
      return this.nameEquals((Entity)object);
   }

   public boolean nameEquals(Entity entity) {
      return entity.getName().equals(this.displayName) != this.negated;
   }

   DisplayNameFilter(String displayName, boolean negated) {
      this.displayName = displayName;
      this.negated = negated;
   }
}
