/*
 * Contract for rows in AbstractEntryList. Calls carry absolute pointer coordinates plus
 * coordinates relative to the row origin, and mouseClicked returns true when the row consumed the
 * click.
 */
package unnamed;

public interface ListEntry {
   void render(int entryID, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected);

   void mouseReleased(int slotIndex, int x, int y);

   boolean mouseClicked(int entryID, int x, int y, int mouseEvent, int relativeX, int relativeY);

   void mouseDragged(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY);
}
