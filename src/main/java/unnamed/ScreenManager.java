package unnamed;

/**
 * Shows a spectator menu and is told when the menu closes itself.
 */
public interface ScreenManager {
   void onHotbarReset(HotbarManager hotbar);
}
