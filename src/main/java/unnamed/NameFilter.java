/*
 * Matches entities through EntityRegistry.isNamed against the stored name, with negated flipping
 * the result; typeAndNameFilters builds it from the name argument after stripping one inversion
 * character.
 */
package unnamed;

import com.google.common.base.Predicate;

final class NameFilter implements Predicate {
   final String name;
   final boolean negated;

   NameFilter(String name, boolean negated) {
      this.name = name;
      this.negated = negated;
   }

   public boolean nameMatches(Entity entity) {
      return EntityRegistry.isNamed(entity, this.name) != this.negated;
   }

   public boolean apply(Object object) {
      return this.nameMatches((Entity)object);
   }
}
