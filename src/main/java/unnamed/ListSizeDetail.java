/*
 * Supplies a crash-report detail listing loaded entities: describe() joins the world's loaded
 * entity count, a separator string from a table and the list's own string form.
 */
package unnamed;

import java.util.concurrent.Callable;

class ListSizeDetail implements Callable {
   final World report;

   @Override
   public Object call() {
      return this.describe();
   }

   ListSizeDetail(World world) {
      this.report = world;
   }

   public String describe() {
      return this.report.loadedEntities.size() + AbilityKeys.strings[0x4d72 & 0x21f0] + this.report.loadedEntities;
   }
}
