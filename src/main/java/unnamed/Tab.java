/*
 * A tab exposes a title, draws itself, handles clicks and reports availability.
 */
package unnamed;

public interface Tab {
    TextComponent getTitle();

    void drawTab(float partialTicks, int x);

    void handleClick(HotbarManager hotbarManager);

    boolean isAvailable();
}
