/*
 * Runs on the scheduler's executor thread and refreshes the map overlay state only while a world
 * is loaded.
 */
package unnamed;

class MapUpdateTask implements Runnable {
   private final GameClient game;

   @Override
   public void run() {
      if (this.game.world != null) {
         MapOverlayRenderer.updateState();
      }

   }

   MapUpdateTask(GameClient game) {
      this.game = game;
   }
}
