/*
 * Supplies a crash-report detail: describe() returns the world's chunk source info text, and
 * call() delegates to it.
 */
package unnamed;

import java.util.concurrent.Callable;

class WorldNameDetail implements Callable {
   final World report;

   WorldNameDetail(World world) {
      this.report = world;
   }

   @Override
   public Object call() {
      return this.describe();
   }

   public String describe() {
      return this.report.getChunkSourceInfo();
   }
}
