package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * One holder's points on one objective. A new score is locked, which only matters for trigger
 * objectives: a player may set a trigger score once after it is unlocked.
 */
public class Score {

   /**
    * Lowest points first; equal points in name order.
    */
   public static final Comparator<Score> SCORE_COMPARATOR = new Comparator<Score>() {
      @Override
      public int compare(Score first, Score second) {
         if (first.getScorePoints() != second.getScorePoints()) {
            return first.getScorePoints() < second.getScorePoints() ? -1 : 1;
         }
         return first.getPlayerName().compareTo(second.getPlayerName());
      }
   };

   private final Scoreboard scoreboard;
   private final LevelKey objective;
   private final String playerName;
   private int points;
   private boolean locked = true;
   /** The first setScorePoints reports even an unchanged value, so a new score is announced. */
   private boolean announce = true;

   public Score(Scoreboard scoreboard, LevelKey objective, String playerName) {
      this.scoreboard = scoreboard;
      this.objective = objective;
      this.playerName = playerName;
   }

   /**
    * Scores of read-only criteria, such as health, are only set from the players they follow.
    */
   public void increaseScore(int amount) {
      if (this.objective.getCriteria().isReadOnly()) {
         throw new IllegalStateException(LabelStrings.strings[0x29e]);
      }
      this.setScorePoints(this.getScorePoints() + amount);
   }

   public void decreaseScore(int amount) {
      if (this.objective.getCriteria().isReadOnly()) {
         throw new IllegalStateException(LabelStrings.strings[0x29e]);
      }
      this.setScorePoints(this.getScorePoints() - amount);
   }

   public void increaseScore() {
      this.increaseScore(1);
   }

   public int getScorePoints() {
      return this.points;
   }

   /**
    * The scoreboard hears of the change; a value equal to the old one is not reported again.
    */
   public void setScorePoints(int points) {
      int old = this.points;
      this.points = points;
      if (old != points || this.announce) {
         this.announce = false;
         this.scoreboard.onScoreChanged(this);
      }
   }

   /**
    * Sets the points to what the objective's criteria count for the players.
    */
   public void updateFromPlayers(List<PlayerEntity> players) {
      this.setScorePoints(this.objective.getCriteria().getCount(players));
   }

   public LevelKey getObjective() {
      return this.objective;
   }

   public String getPlayerName() {
      return this.playerName;
   }

   public boolean isLocked() {
      return this.locked;
   }

   public void setLocked(boolean locked) {
      this.locked = locked;
   }
}
