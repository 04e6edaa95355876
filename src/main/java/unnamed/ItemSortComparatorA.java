/*
 * Orders ItemSlotsTabA rows by the mapData value of the stat behind the tab's current sortColumn,
 * scaled by sortOrder, with the item id as the tie-breaker. compare casts both arguments to
 * ItemStat and delegates to compareSlots.
 */
package unnamed;

import java.util.Comparator;

class ItemSortComparatorA implements Comparator {

    final ItemSlotsTabA outer;

    final TabScreen owner;

    ItemSortComparatorA(ItemSlotsTabA outer, TabScreen owner) {
        this.outer = outer;
        this.owner = owner;
    }

    /**
     * A row with a stat in the sort column sorts before a row without one, whatever sortOrder is.
     * Column 2 compares blockStats, the row's own stat that it draws third.
     */
    public int compareSlots(ItemStat item1, ItemStat item2) {
        int id1 = Item.getIdFromItem(item1.getItem());
        int id2 = Item.getIdFromItem(item2.getItem());
        Stat stat1 = null;
        Stat stat2 = null;
        if (this.outer.sortColumn == 2) {
            stat1 = MappingRegistry.blockStats[id1];
            stat2 = MappingRegistry.blockStats[id2];
        } else if (this.outer.sortColumn == 0) {
            stat1 = MappingRegistry.statGroupOne[id1];
            stat2 = MappingRegistry.statGroupOne[id2];
        } else if (this.outer.sortColumn == 1) {
            stat1 = MappingRegistry.statGroupTwo[id1];
            stat2 = MappingRegistry.statGroupTwo[id2];
        }
        // A sortColumn outside 0 to 2 leaves both stats null, so the rows fall back to item id
        // order.
        if (stat1 != null || stat2 != null) {
            if (stat1 == null) {
                return 1;
            }
            if (stat2 == null) {
                return -1;
            }
            int val1 = this.outer.owner.mapData.getValue(stat1);
            int val2 = this.outer.owner.mapData.getValue(stat2);
            if (val1 != val2) {
                // With val1 = 5, val2 = 3 and sortOrder -1 this returns -2, which puts the larger
                // value first; equal values drop through to the id comparison, which ignores
                // sortOrder.
                return (val1 - val2) * this.outer.sortOrder;
            }
        }
        return id1 - id2;
    }

    @Override
    public int compare(Object a, Object b) {
        return this.compareSlots((ItemStat) a, (ItemStat) b);
    }

}
