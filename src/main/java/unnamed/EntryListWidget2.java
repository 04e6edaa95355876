package unnamed;

import java.util.List;

/**
 * The list of saved cache entries on CacheListScreen, inside its rounded panel: one 24-pixel row
 * per entry with a square of the entry's colour, its name (grey when disabled) and its author. A
 * click selects a row; a double click opens the entry for editing.
 */
class EntryListWidget2 extends SlotScrollList {
    private final CacheListScreen owner;
    private int selectedIndex = -1;

    EntryListWidget2(CacheListScreen owner) {
        super(owner.minecraft, owner.width, owner.height, owner.height / 2 - owner.listTop() / 2 - 15, owner.height / 2 + owner.listTop() / 2 + 15, 24);
        this.owner = owner;
    }

    private List<CacheEntry> entries() {
        return this.owner.minecraft.serviceContainer.cacheManager.getEntries();
    }

    public void drawEntries(int mouseX, int mouseY) {
        this.draw(mouseX, mouseY);
    }

    /** The selected row, or -1; a selection past the end (after a delete) counts as none. */
    public int getSelectedIndex() {
        return this.selectedIndex < this.getSlotCount() ? this.selectedIndex : -1;
    }

    @Override
    protected int getSlotCount() {
        return this.entries().size();
    }

    @Override
    protected void prepareSlots() {
    }

    @Override
    protected boolean isSlotSelected(int index) {
        return index == this.selectedIndex;
    }

    @Override
    protected void onSlotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.selectedIndex = index;
        if (doubleClick) {
            this.owner.minecraft.displayGuiScreen(new EditCacheScreen(this.owner, this.entries().get(index)));
        }
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {
        CacheEntry entry = this.entries().get(index);
        DrawUtils.drawRect(x + 2, y + 2, x + 18, y + 18, 0xFF000000 | entry.getColor());
        FontRenderer font = this.owner.fontRenderer;
        font.drawString(entry.getName(), x + 24, y + 2, entry.isEnabled() ? 0xFFFFFF : 0x808080);
        font.drawString(entry.getAuthor(), x + 24, y + 12, 0x808080);
    }
}
