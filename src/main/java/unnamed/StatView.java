/*
 * Objective criterion named by the stat's id, holding that stat.
 */
package unnamed;

public class StatView extends SimpleObjectiveCriteria {

   private final Stat stat;


   public StatView(Stat stat) {
      super(stat.statId);
      this.stat = stat;
   }
}
