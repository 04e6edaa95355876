/*
 * Holds an ItemTab then a SavedTabs in a list that getSlots returns directly, so changes made by
 * callers alter the group; the icon is a TextNode.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class TabGroup implements SlotProvider {
    private final List<Tab> tabs = Lists.newArrayList();

    @Override
    public List<Tab> getSlots() {
        return tabs;
    }

    public TabGroup() {
        tabs.add(new ItemTab());
        tabs.add(new SavedTabs());
    }

    @Override
    public TextComponent getTabIcon() {
        return new TextNode(ExtraStringTable.strings[0x3f & 0xcdf]);
    }
}
