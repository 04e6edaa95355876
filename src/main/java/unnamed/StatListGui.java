/*
 * A scrolling list with one entry for each spawn-egg record whose eggModelBase or eggModelTop
 * value in the parent screen's mapData is positive. The constructor filters
 * EntityRegistry.spawnEggs once. Each row is four font lines tall and shows a name plus two
 * formatted count lines, which switch to alternate text and a darker grey when a count is zero.
 * Clicks and selection are ignored.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

class StatListGui extends SlotScrollList
{
    /**
     * Reference to the parent screen.
     */
    final TabScreen screen;
    private final List<SpawnEggData> entries = Lists.newArrayList();

    @Override
    protected int getContentHeight()
    {
        // Matches the slot height given to the superclass (four font lines per entry). For
        // example, with fontHeight 9 and 5 entries the content is 180 pixels tall.
        return this.getSlotCount() * this.screen.fontRenderer.fontHeight * 4;
    }

    @Override
    protected void prepareSlots()
    {
        this.screen.renderBackground();
    }

    @Override
    protected void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY)
    {
    }

    @Override
    protected boolean isSlotSelected(int slot)
    {
        return false;
    }

    @Override
    protected int getSlotCount()
    {
        return this.entries.size();
    }

    /**
     * Draw the specified list item at the provided coordinates.
     */
    @Override
    protected void drawSlot(int slot, int x, int y, int width, int height, int mouseOver)
    {
        SpawnEggData eggData = this.entries.get(slot);
        // The entity name is wrapped between two table strings and translated as one key.
        String name = I18n.translate(StringTableQ.strings[0x30f3 & ~0x7f2c] + EntityRegistry.getNameById(eggData.id) + StringTableQ.strings[0x1d2 & ~0x7b25]);
        int count1 = this.screen.mapData.getValue(eggData.eggModelBase);
        int count2 = this.screen.mapData.getValue(eggData.eggModelTop);
        // Count-first and name-first formats are used for the two lines, and each is replaced
        // below when its count is zero.
        String s = I18n.format(StringTable3.strings[0x192d & ~0x5a50], count1, name);
        String s1 = I18n.format(ShaderStrings.strings[0x6d7 & 0x42d7], name, count2);
        
        if (count1 == 0)
        {
            s = I18n.format(StringTable3.strings[0x12e & 0x1ee], name);
        }

        if (count2 == 0)
        {
            s1 = I18n.format(StringTable3.strings[0x112f & 0x61ef], name);
        }

        // The name is drawn white, 8 pixels left of the count lines, which take the second and
        // third font lines.
        this.screen.drawString(this.screen.fontRenderer, name, x + 2 - 10, y + 1, 16777215);
        // A zero count uses the darker grey 0x606060, and a positive count uses 0x909090.
        this.screen.drawString(this.screen.fontRenderer, s, x + 2, y + 1 + this.screen.fontRenderer.fontHeight, count1 == 0 ? 6316128 : 9474192);
        this.screen.drawString(this.screen.fontRenderer, s1, x + 2, y + 1 + this.screen.fontRenderer.fontHeight * 2, count2 == 0 ? 6316128 : 9474192);
    }

    public StatListGui(TabScreen parent, GameClient gameClient)
    {
        // Slot height is four font lines, and the list spans from y 32 to height-64.
        super(gameClient, parent.width, parent.height, 32, parent.height - 64, parent.fontRenderer.fontHeight * 4);
        this.screen = parent;
        this.setHoverEffects(false);

        for (SpawnEggData eggData : EntityRegistry.spawnEggs.values())
        {
            // An entry is kept if either value is positive, and entries follow the iteration order
            // of the spawnEggs values.
            if (parent.mapData.getValue(eggData.eggModelBase) > 0 || parent.mapData.getValue(eggData.eggModelTop) > 0)
            {
                this.entries.add(eggData);
            }
        }
    }
}
