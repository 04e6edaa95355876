/*
 * Runnable that triggers a resource reload on the stored client each time it runs.
 */
package unnamed;

class GameRunnable implements Runnable
{
    final GameClient game;

    GameRunnable(GameClient clientIn)
    {
        this.game = clientIn;
    }

    @Override
    public void run()
    {
        this.game.reloadResources();
    }
}
