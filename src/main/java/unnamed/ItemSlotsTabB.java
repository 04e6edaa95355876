/*
 * The item-stat counterpart of ItemSlotsTabA. Rows come from MappingRegistry.itemStatList and are
 * kept only when the item's own stat, its statGroupFour entry or its statGroupOne entry has a
 * value above zero in the owner's mapData. The columns at offsets 115, 165 and 215 show
 * statGroupFour, statGroupOne and the row's own stat, and ItemSortComparatorB orders the entries.
 */
package unnamed;

import com.google.common.collect.Lists;

class ItemSlotsTabB extends SortableList {

    final TabScreen owner;

    @Override
    protected String getColumnTitle(int column) {
        // Only columns 1 and 2 are tested; column 0 and any other value fall through to the
        // AbilityKeys title.
        return column == 1 ? StringTableQ.strings[0x41e1 & 0x11e1] : (column == 2 ? StringTableQ.strings[0x3bf3 & ~0x3e11] : AbilityKeys.strings[0x11dd & ~0x7332]);
    }

    @Override
    protected void drawHeader(int x, int y, VertexBufferHolder tessellator) {
        super.drawHeader(x, y, tessellator);
        // A hovered column's quad shifts one unit right and one unit down; the third argument is
        // 72, 18 and 36 for columns 0 to 2.
        if (this.hoveredColumn == 0) {
            this.owner.drawQuad(x + 115 - 18 + 1, y + 1 + 1, 72, 18);
        } else {
            this.owner.drawQuad(x + 115 - 18, y + 1, 72, 18);
        }
        if (this.hoveredColumn == 1) {
            this.owner.drawQuad(x + 165 - 18 + 1, y + 1 + 1, 18, 18);
        } else {
            this.owner.drawQuad(x + 165 - 18, y + 1, 18, 18);
        }
        if (this.hoveredColumn == 2) {
            this.owner.drawQuad(x + 215 - 18 + 1, y + 1 + 1, 36, 18);
        } else {
            this.owner.drawQuad(x + 215 - 18, y + 1, 36, 18);
        }
    }

    @Override
    protected void drawSlot(int slotIndex, int entryRight, int relativeY, int entryBottom, int mouseXIn, int mouseYIn) {
        ItemStat itemStat = this.getEntry(slotIndex);
        Item item = itemStat.getItem();
        this.owner.drawItemIcon(entryRight + 40, relativeY, item);
        int itemId = Item.getIdFromItem(item);
        // Each header quad is drawn 18 units left of its cell's x, and the slot parity flag
        // alternates the row style.
        this.drawCellText(MappingRegistry.statGroupFour[itemId], entryRight + 115, relativeY, slotIndex % 2 == 0);
        this.drawCellText(MappingRegistry.statGroupOne[itemId], entryRight + 165, relativeY, slotIndex % 2 == 0);
        this.drawCellText(itemStat, entryRight + 215, relativeY, slotIndex % 2 == 0);
    }

    public ItemSlotsTabB(TabScreen owner, GameClient game) {
        super(owner, game);
        this.owner = owner;
        this.entries = Lists.newArrayList();
        for (ItemStat itemStat : MappingRegistry.itemStatList) {
            boolean hasData = false;
            int itemId = Item.getIdFromItem(itemStat.getItem());
            if (owner.mapData.getValue(itemStat) > 0) {
                hasData = true;
            } else if (MappingRegistry.statGroupFour[itemId] != null && owner.mapData.getValue(MappingRegistry.statGroupFour[itemId]) > 0) {
                hasData = true;
            } else if (MappingRegistry.statGroupOne[itemId] != null && owner.mapData.getValue(MappingRegistry.statGroupOne[itemId]) > 0) {
                hasData = true;
            }
            // Items with no positive value anywhere are left out, so an empty mapData gives an
            // empty list.
            if (!hasData) continue;
            this.entries.add(itemStat);
        }
        this.comparator = new ItemSortComparatorB(this, owner);
    }

}
