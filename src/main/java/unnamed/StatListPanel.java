/*
 * A read-only scroll list of the general stats, with one 10-unit row each between y = 32 and
 * height - 64 of the owner screen. Each row draws the stat's description at the left and its
 * formatted mapData value right-aligned to end at entryRight + 215. Rows alternate between two
 * colours by index parity.
 */
package unnamed;

class StatListPanel extends SlotScrollList {

    final TabScreen owner;

    @Override
    protected void drawSlot(int slotIndex, int entryRight, int relativeY, int entryBottom, int mouseXIn, int mouseYIn) {
        Stat stat = MappingRegistry.generalStatList.get(slotIndex);
        this.owner.drawString(this.owner.fontRenderer, stat.createDescription().getText(), entryRight + 2, relativeY + 1, slotIndex % 2 == 0 ? 16777215 : 9474192);
        String text = stat.formatValue(this.owner.mapData.getValue(stat));
        this.owner.drawString(this.owner.fontRenderer, text, entryRight + 2 + 213 - this.owner.fontRenderer.getStringWidth(text), relativeY + 1, slotIndex % 2 == 0 ? 16777215 : 9474192);
    }

    @Override
    protected void prepareSlots() {
        this.owner.renderBackground();
    }

    @Override
    protected boolean isSlotSelected(int slot) {
        // No row is ever shown as selected, and clicks do nothing.
        return false;
    }

    @Override
    protected int getSlotCount() {
        return MappingRegistry.generalStatList.size();
    }

    @Override
    protected void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY) {
    }

    @Override
    protected int getContentHeight() {
        // Matches the 10-unit slot height passed to the superclass.
        return this.getSlotCount() * 10;
    }

    public StatListPanel(TabScreen owner, GameClient game) {
        super(game, owner.width, owner.height, 32, owner.height - 64, 10);
        this.owner = owner;
        this.setHoverEffects(false);
    }

}
