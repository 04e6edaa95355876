/*
 * A sortable list of block stats with one row per item that has a nonzero value in its own stat,
 * its statGroupTwo entry or its statGroupOne entry. The constructor filters
 * MappingRegistry.blockStatList into entries and then installs ItemSortComparatorA. drawHeader and
 * drawSlot place three columns at offsets 115, 165 and 215 from the row's x.
 */
package unnamed;

import com.google.common.collect.Lists;

class ItemSlotsTabA extends SortableList {

    final TabScreen owner;

    @Override
    protected void drawHeader(int x, int y, VertexBufferHolder tessellator) {
        super.drawHeader(x, y, tessellator);
        // The hovered column's header quad is drawn one unit right and one unit down, which gives
        // it a pressed look; the third argument differs per column (18, 36, 54).
        if (this.hoveredColumn == 0) {
            this.owner.drawQuad(x + 115 - 18 + 1, y + 1 + 1, 18, 18);
        } else {
            this.owner.drawQuad(x + 115 - 18, y + 1, 18, 18);
        }
        if (this.hoveredColumn == 1) {
            this.owner.drawQuad(x + 165 - 18 + 1, y + 1 + 1, 36, 18);
        } else {
            this.owner.drawQuad(x + 165 - 18, y + 1, 36, 18);
        }
        if (this.hoveredColumn == 2) {
            this.owner.drawQuad(x + 215 - 18 + 1, y + 1 + 1, 54, 18);
        } else {
            this.owner.drawQuad(x + 215 - 18, y + 1, 54, 18);
        }
    }

    @Override
    protected String getColumnTitle(int column) {
        // Columns 0 and 1 each pick their own title; any other column gets the third.
        return column == 0 ? StringTableQ.strings[0x29e1 & 0x1f3] : (column == 1 ? StringTableQ.strings[~0x7e1d & 0x73e2] : StringTableQ.strings[0x3ef & 0x11f3]);
    }

    @Override
    protected void drawSlot(int slotIndex, int x, int y, int height, int mouseX, int mouseY) {
        ItemStat itemStat = this.getEntry(slotIndex);
        Item item = itemStat.getItem();
        this.owner.drawItemIcon(x + 40, y, item);
        int itemId = Item.getIdFromItem(item);
        // Even and odd rows pass different flags, so drawCellText can alternate their style.
        this.drawCellText(MappingRegistry.statGroupOne[itemId], x + 115, y, slotIndex % 2 == 0);
        this.drawCellText(MappingRegistry.statGroupTwo[itemId], x + 165, y, slotIndex % 2 == 0);
        this.drawCellText(itemStat, x + 215, y, slotIndex % 2 == 0);
    }

    public ItemSlotsTabA(TabScreen owner, GameClient game) {
        super(owner, game);
        this.owner = owner;
        this.entries = Lists.newArrayList();
        for (ItemStat itemStat : MappingRegistry.blockStatList) {
            boolean hasData = false;
            int itemId = Item.getIdFromItem(itemStat.getItem());
            // Checks the row's own stat first, then statGroupTwo, then statGroupOne, and skips
            // null entries before reading mapData.
            if (owner.mapData.getValue(itemStat) > 0) {
                hasData = true;
            } else if (MappingRegistry.statGroupTwo[itemId] != null && owner.mapData.getValue(MappingRegistry.statGroupTwo[itemId]) > 0) {
                hasData = true;
            } else if (MappingRegistry.statGroupOne[itemId] != null && owner.mapData.getValue(MappingRegistry.statGroupOne[itemId]) > 0) {
                hasData = true;
            }
            if (!hasData) continue;
            this.entries.add(itemStat);
        }
        this.comparator = new ItemSortComparatorA(this, owner);
    }

}
