/*
 * Draws a non-interactive header row: a translated label centred on the current screen. Its width
 * is measured once in the constructor. Every mouse callback does nothing, and clicks report false
 * so the list keeps handling them.
 */
package unnamed;

public class CategoryEntry implements ListEntry {
    final VersionSelectionList list;
   private final String text;
   private final int textWidth;

    public void mouseReleased(int slotIndex, int x, int y) {
    }

    public void mouseDragged(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY) {
    }

    public void render(int entryID, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected) {
        // The label is centred on the whole screen width rather than on the row's x, and sits at
        // the bottom of the slot. For example, slotHeight 20 and fontHeight 9 give y + 20 - 9 - 1
        // = y + 10.
        this.list.game2.fontRenderer.drawString(this.text, this.list.game2.currentScreen.width / 2 - this.textWidth / 2, y + slotHeight - this.list.game2.fontRenderer.fontHeight - 1, 16777215);
    }

    public CategoryEntry(VersionSelectionList owner, String label) {
        this.list = owner;
        this.text = TextUtil.translate(label);
        this.textWidth = owner.game2.fontRenderer.getStringWidth(this.text);
    }

    public boolean mouseClicked(int entryID, int x, int y, int mouseEvent, int relativeX, int relativeY) {
        return false;
    }
}
