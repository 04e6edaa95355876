/*
 * Routes slot-list mouse events to per-row ListEntry objects, which subclasses supply through
 * getEntry. For each row it computes the row's on-screen origin from the list's position, scroll
 * amount and slot height. It then passes the entry both the absolute pointer position and the
 * position relative to that origin. Clicks reach only the row under the pointer, while drags reach
 * every row.
 */
package unnamed;

public abstract class AbstractEntryList extends SlotScrollList {
   /**
    * Forwards the drag to every row, not only the hovered one. It then always re-enables dragging
    * and returns false, so the caller never treats the drag as consumed here.
    */
   public boolean handleDrag(int x, int y, int mouseEvent) {
      for(int i = 0; i < this.getSlotCount(); ++i) {
         int startX = this.left + this.width / 2 - this.getListWidth() / 2 + 2;
         // Row origin, for example with top 63, scroll 0, slotHeight 20, scrollOffset 0 and i = 2:
         // startY = 63 + 4 - 0 + 40 + 0 = 107.
         int startY = this.top + 4 - this.getScrollAmount() + i * this.slotHeight + this.scrollOffset;
         this.getEntry(i).mouseDragged(i, x, y, mouseEvent, x - startX, y - startY);
      }

      this.setDraggable(true);
      return false;
   }

   public abstract ListEntry getEntry(int index);

   public AbstractEntryList(GameClient game, int width, int height, int top, int bottom, int entryHeight) {
      super(game, width, height, top, bottom, entryHeight);
   }

   public boolean handleClick(int mouseX, int mouseY, int mouseEvent) {
      // A row is asked only when the pointer is over the list vertically and getSlotAt finds a row
      // (index 0 or more). If that row consumes the click, dragging is switched off and true is
      // returned.
      if(this.isMouseOver(mouseY)) {
         int entryID = this.getSlotAt(mouseX, mouseY);
         if(entryID >= 0) {
            int startX = this.left + this.width / 2 - this.getListWidth() / 2 + 2;
            int startY = this.top + 4 - this.getScrollAmount() + entryID * this.slotHeight + this.scrollOffset;
            if(this.getEntry(entryID).mouseClicked(entryID, mouseX, mouseY, mouseEvent, mouseX - startX, mouseY - startY)) {
               this.setDraggable(false);
               return true;
            }
         }
      }

      return false;
   }

   protected void onSlotClicked(int entryID, boolean doubleClick, int mouseEvent, int left) {
   }

   protected void drawSlot(int entryID, int x, int y, int slotHeight, int mouseX, int mouseY) {
      this.getEntry(entryID).render(entryID, x, y, this.getListWidth(), slotHeight, mouseX, mouseY, this.getSlotAt(mouseX, mouseY) == entryID);
   }

   /**
    * The three values are handed to the row's mouseReleased in the same order they arrive.
    */
   protected void onSlotHidden(int slot, int direction, int x) {
      this.getEntry(slot).mouseReleased(slot, direction, x);
   }

   protected boolean isSlotSelected(int slot) {
      return false;
   }

   protected void prepareSlots() {
   }
}
