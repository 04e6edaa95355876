/*
 * Requires an entity to satisfy every objective requirement in the map, reading the scoreboard of
 * world 0 on the server. A key without the suffix sets an inclusive upper bound, and a key with it
 * sets an inclusive lower bound. The first failing requirement returns false, so HashMap iteration
 * order does not change the outcome.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Iterator;
import java.util.Map;

final class ScoreMapFilter implements Predicate {
   final Map scoreRequirements;

   ScoreMapFilter(Map scoreRequirements) {
      this.scoreRequirements = scoreRequirements;
   }

   public boolean apply(Object object) {
      return this.meetsScores((Entity)object);
   }

   public boolean meetsScores(Entity entity) {
      // The scoreboard is fetched on every call, so each entity test reads current scores.
      Scoreboard scoreboard = AbstractServer.getInstance().getWorld(0).getScoreboard();
      Iterator requirementIterator = this.scoreRequirements.entrySet().iterator();

      while(true) {
         while(true) {
            if (!requirementIterator.hasNext()) {
               return true;
            }

            Map.Entry scoreRequirement = (Map.Entry)requirementIterator.next();
            String objectiveName = (String)scoreRequirement.getKey();
            boolean negativeCheck = false;
            // A 4-character suffix on the key turns the value into a lower bound
            if (objectiveName.endsWith(AttributeKeys.strings[17067 & 12971]) && objectiveName.length() > 4) {
               negativeCheck = true;
               objectiveName = objectiveName.substring(0, objectiveName.length() - 4);
            }

            // An unknown objective rejects every entity rather than being ignored.
            LevelKey objective = scoreboard.getObjective(objectiveName);
            if (objective == null) {
               return false;
            }

            // Players are looked up by name and other entities by their UUID string, so the score
            // entry must be keyed the same way.
            String playerName = entity instanceof EntityPlayerMP ? entity.getName() : entity.getUniqueID().toString();
            if (!scoreboard.hasScore(playerName, objective)) {
               return false;
            }

            int scoreValue = scoreboard.getOrCreateScore(playerName, objective).getScorePoints();
            // For a requirement value of 5, a score of 3 fails the lower-bound form and a score of
            // 7 fails the upper-bound form, while 5 passes both.
            if (scoreValue < ((Integer)scoreRequirement.getValue()).intValue() && negativeCheck) {
               return false;
            }

            if (scoreValue > ((Integer)scoreRequirement.getValue()).intValue() && !negativeCheck) {
               return false;
            }
         }
      }
   }
}
