/*
 * Event holding the GameLauncher passed at construction, returned by getGame.
 */
package unnamed;

public class GameEvent extends Event {
   private final GameLauncher game;

   public GameEvent(GameLauncher gameLauncher) {
      this.game = gameLauncher;
   }

   public GameLauncher getGame() {
      return this.game;
   }
}
