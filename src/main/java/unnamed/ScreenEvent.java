/*
 * Event holding the TextComponent given at construction, returned by getScreen.
 */
package unnamed;

public class ScreenEvent extends Event {
   private final TextComponent screen;

   public TextComponent getScreen() {
      return this.screen;
   }

   public ScreenEvent(TextComponent screen) {
      this.screen = screen;
   }
}
