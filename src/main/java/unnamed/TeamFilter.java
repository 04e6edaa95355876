/*
 * Matches entities by team name for selectors. Instances that are not LivingEntity never match,
 * and an entity with no team is compared using a fixed StringTableQ string; negated inverts the
 * equality result.
 */
package unnamed;

import com.google.common.base.Predicate;

final class TeamFilter implements Predicate {
   final String teamName;
   final boolean negated;

   public boolean teamMatches(Entity entity) {
      if (!(entity instanceof LivingEntity)) {
         return false;
      } else {
         TeamBase team = ((LivingEntity)entity).getTeam();
         String compareName = team == null ? StringTableQ.strings[~28655 & 538] : team.getName();
         return compareName.equals(this.teamName) != this.negated;
      }
   }

   TeamFilter(String teamName, boolean negated) {
      this.teamName = teamName;
      this.negated = negated;
   }

   public boolean apply(Object object) {
      return this.teamMatches((Entity)object);
   }
}
