/*
 * Implements the creative inventory. A CreativeContainer shows 45 scrollable item slots above the
 * hotbar, filled from the selected Category's entries; the TWELFTH tab instead swaps in proxies of
 * the player's real inventory slots plus a trash slot. selectTab rebuilds the container's item
 * list and slot list and resets the scroll. Dragging the bar or turning the wheel maps
 * scrollProgress (0..1) to a row offset through setScrollOffset. slotClick turns clicks into
 * copies, drops or forwarded clicks, and reports the changes through the player controller.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class CreativeInventoryScreen extends ActivePotionOverlay
{
    private static final ResourceLocation tabTexture = new ResourceLocation(StringTable3.strings[0x27f7 & 0x13b5]);
    /**
     * Backing store for the 45 visible item slots. It is shared by every screen instance, and
     * CreativeContainer.setScrollOffset rewrites it on each scroll.
     */
    static final SimpleInventory trashInventory = new SimpleInventory(StringTable3.strings[~0x7c49 & 0x3b6], true, 45);
    /**
     * Static, so the chosen tab is kept between openings of the screen; initGui selects it again.
     */
    private static int selectedTab = Category.FIRST.getIndex();
    /**
     * Amount scrolled in Creative mode inventory (0 = top, 1 = bottom)
     */
    private float scrollProgress;
    /**
     * True if scrolling
     */
    private boolean draggingScrollbar;

    /**
     * Left-button state from the previous frame, so a scrollbar drag only starts on a fresh press.
     */
    private boolean wasMouseDown;
    private TextBox searchField;
    /**
     * Holds the container's normal slot list while the TWELFTH tab has replaced it; it is null at
     * other times.
     */
    private List<Slot> savedItemSlots;
    private InventoryListener2 inventoryListener;
    /**
     * Created only when the TWELFTH tab is selected. It stays set after leaving that tab but is
     * then no longer in the container's slot list.
     */
    private Slot trashSlot;
    /**
     * Set by every slot click. The next key typed on the search tab then resets the search text
     * first.
     */
    private boolean searchTextChanged;

    public CreativeInventoryScreen(PlayerEntity player)
    {
        super(new CreativeContainer(player));
        player.openContainer = container;
        deferredClose = true;
        ySize = 136;
        xSize = 195;
    }

    public int getSelectedTab()
    {
        return selectedTab;
    }

    /**
     * Fired when a control is clicked. This is <code>actionPerformed(button)</code>.
     */
    @Override
    protected void actionPerformed(Button button)
    {
        if (button.id == 0)
        {
            minecraft.displayGuiScreen(new MapScreen(this, minecraft.world.getStatTracker()));
        }

        if (button.id == 1)
        {
            minecraft.displayGuiScreen(new TabScreen(this, minecraft.world.getStatTracker()));
        }
    }

    /**
     * Draw the foreground (i.e. items) portion of the gui. Args : mouseX, mouseY
     */
    @Override
    protected void drawForegroundLayer(int mouseX, int mouseY)
    {
        Category creativeTabs = Category.ALL[selectedTab];

        // The title is drawn only for tabs whose isEnabled returns true.
        if (creativeTabs.isEnabled())
        {
            GlStateManager.disableLighting();
            fontRenderer.drawString(TextUtil.translate(creativeTabs.getLocalizedName()), 8, 6, 0x404040);
        }
    }

    /**
     * Draws the screen and all the components in it. Args : mouseX, mouseY, renderPartialTicks
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        boolean flag = Mouse.isButtonDown(0);
        int i = guiLeft;
        int j = guiTop;
        // Scrollbar track: 14 pixels wide at panel x 175, and 112 pixels tall starting at panel y
        // 18.
        int k = i + 175;
        int l = j + 18;
        int i1 = k + 14;
        int j1 = l + 112;

        // A drag starts only on the frame the button goes down inside the track, and only if the
        // current tab can scroll.
        if (!wasMouseDown && flag && mouseX >= k && mouseY >= l && mouseX < i1 && mouseY < j1)
        {
            draggingScrollbar = canScroll();
        }

        if (!flag)
        {
            draggingScrollbar = false;
        }

        wasMouseDown = flag;

        if (draggingScrollbar)
        {
            // Leaves 7.5 pixels at each end for half of the 15-pixel thumb. A mouse 48.5 pixels
            // below the track top gives (48.5 - 7.5) / (112 - 15) = 41 / 97 ≈ 0.42.
            scrollProgress = (mouseY - l - 7.5F) / (j1 - l - 15.0F);
            scrollProgress = MathHelper.clamp(scrollProgress, 0.0F, 1.0F);
            ((CreativeContainer)container).setScrollOffset(scrollProgress);
        }

        super.drawScreen(mouseX, mouseY, partialTicks);

        // The loop stops at the first tab under the mouse, so at most one tab tooltip is drawn.
        for (Category creativeTabs : Category.ALL)
        {
            if (onTabClicked(creativeTabs, mouseX, mouseY))
            {
                break;
            }
        }

        // Tooltip for the trash slot, shown only on the TWELFTH tab.
        if (trashSlot != null && selectedTab == Category.TWELFTH.getIndex() && isPointInRegion(trashSlot.xPos, trashSlot.yPos, 16, 16, mouseX, mouseY))
        {
            drawTooltip(TextUtil.translate(StringTable3.strings[~0x7c4c & 0x63b3]), mouseX, mouseY);
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.disableLighting();
    }

    /**
     * Called when mouse is clicked over a slot or outside the gui.
     */
    @Override
    protected void slotClick(Slot slot, int slotId, int mouseButton, int clickType)
    {
        // Any click marks the search text to be reset at the next keystroke on the search tab.
        searchTextChanged = true;
        // Type 1 is the shift-click type. It is captured here before clickType is rewritten on the
        // next line.
        boolean flag = clickType == 1;
        // A type-0 click outside the slots (slot id -999) becomes type 4, which the branches below
        // treat as dropping.
        clickType = slotId == -999 && clickType == 0 ? 4 : clickType;

        // A click outside every slot on a non-inventory tab: the left button drops the whole
        // cursor stack, and the right button drops one item, clearing the cursor once it is empty.
        // Type 5 is left to the later branches.
        if (slot == null && selectedTab != Category.TWELFTH.getIndex() && clickType != 5)
        {
            PlayerInventory inventoryplayer = minecraft.world.inventory;

            if (inventoryplayer.getCursorItem() != null)
            {
                if (mouseButton == 0)
                {
                    minecraft.world.dropItem(inventoryplayer.getCursorItem(), true);
                    minecraft.playerController.updateSlot(inventoryplayer.getCursorItem(), -1);
                    inventoryplayer.setCursorItem(null);
                }

                if (mouseButton == 1)
                {
                    // splitStack(1) takes one item from the cursor stack. A cursor holding one
                    // item is left at size 0 and is cleared below.
                    ItemStack itemstack5 = inventoryplayer.getCursorItem().splitStack(1);
                    minecraft.world.dropItem(itemstack5, true);
                    minecraft.playerController.updateSlot(itemstack5, -1);

                    if (inventoryplayer.getCursorItem().stackSize == 0)
                    {
                        inventoryplayer.setCursorItem(null);
                    }
                }
            }
        }
        else if (slot == trashSlot && flag)
        {
            // Shift-clicking the trash slot sends a null stack for every index of the player's
            // inventory container, emptying it.
            for (int j = 0; j < minecraft.world.inventoryContainer.getInventory().size(); ++j)
            {
                minecraft.playerController.updateSlot(null, j);
            }
        }
        else if (selectedTab == Category.TWELFTH.getIndex())
        {
            // A plain click on the trash slot deletes whatever is on the cursor.
            if (slot == trashSlot)
            {
                minecraft.world.inventory.setCursorItem(null);
            }
            else if (clickType == 4 && slot != null && slot.hasStack())
            {
                // Dropping from a real slot: the left button takes one item, and any other button
                // takes up to a full max-size stack.
                ItemStack itemstack4 = slot.decrStackSize(mouseButton == 0 ? 1 : slot.getStack().getMaxStackSize());
                minecraft.world.dropItem(itemstack4, true);
                minecraft.playerController.updateSlot(itemstack4, -1);
            }
            else if (clickType == 4 && minecraft.world.inventory.getCursorItem() != null)
            {
                minecraft.world.dropItem(minecraft.world.inventory.getCursorItem(), true);
                minecraft.playerController.updateSlot(minecraft.world.inventory.getCursorItem(), -1);
                minecraft.world.inventory.setCursorItem(null);
            }
            else
            {
                // Other clicks go to the player's real inventory container, with the proxied
                // slot's stackLimit as the index. For a null slot the raw slotId, such as -999,
                // passes through.
                minecraft.world.inventoryContainer.slotClick(slot == null ? slotId : ((ProxySlot)slot).target.stackLimit, mouseButton, clickType, minecraft.world);
                minecraft.world.inventoryContainer.detectAndSendChanges();
            }
        }
        else if (clickType != 5 && slot.inventory == trashInventory)
        {
            PlayerInventory inventoryplayer1 = minecraft.world.inventory;
            ItemStack itemstack1 = inventoryplayer1.getCursorItem();
            ItemStack itemstack = slot.getStack();

            // Type 2 puts a full max-size copy of the hovered stack into the player inventory slot
            // numbered mouseButton, limited to 0..8.
            if (clickType == 2)
            {
                if (itemstack != null && mouseButton >= 0 && mouseButton < 9)
                {
                    ItemStack itemstack2 = itemstack.copy();
                    itemstack2.stackSize = itemstack2.getMaxStackSize();
                    minecraft.world.inventory.setStack(mouseButton, itemstack2);
                    minecraft.world.inventoryContainer.detectAndSendChanges();
                }

                return;
            }

            // Type 3 gives a full copy only when the cursor is empty.
            if (clickType == 3)
            {
                if (inventoryplayer1.getCursorItem() == null && slot.hasStack())
                {
                    ItemStack itemstack3 = slot.getStack().copy();
                    itemstack3.stackSize = itemstack3.getMaxStackSize();
                    inventoryplayer1.setCursorItem(itemstack3);
                }

                return;
            }

            // Type 4 drops a copy: one item for the left button, a max-size stack otherwise.
            if (clickType == 4)
            {
                if (itemstack != null)
                {
                    ItemStack itemstack3 = itemstack.copy();
                    itemstack3.stackSize = mouseButton == 0 ? 1 : itemstack3.getMaxStackSize();
                    minecraft.world.dropItem(itemstack3, true);
                    minecraft.playerController.updateSlot(itemstack3, -1);
                }

                return;
            }

            // When the cursor and the slot hold the same item and damage, the left button grows
            // the cursor by one (or fills it on shift-click). Other buttons shrink it by one,
            // clearing it at size 1.
            if (itemstack1 != null && itemstack != null && itemstack1.isSameItemAndDamage(itemstack))
            {
                if (mouseButton == 0)
                {
                    if (flag)
                    {
                        itemstack1.stackSize = itemstack1.getMaxStackSize();
                    }
                    else if (itemstack1.stackSize < itemstack1.getMaxStackSize())
                    {
                        ++itemstack1.stackSize;
                    }
                }
                else if (itemstack1.stackSize <= 1)
                {
                    inventoryplayer1.setCursorItem(null);
                }
                else
                {
                    --itemstack1.stackSize;
                }
            }
            else if (itemstack != null && itemstack1 == null)
            {
                inventoryplayer1.setCursorItem(ItemStack.copyStack(itemstack));
                itemstack1 = inventoryplayer1.getCursorItem();

                if (flag)
                {
                    itemstack1.stackSize = itemstack1.getMaxStackSize();
                }
            }
            else
            {
                // Any other combination, such as a different item on the cursor or an empty slot,
                // clears the cursor.
                inventoryplayer1.setCursorItem(null);
            }
        }
        else
        {
            // Hotbar and drag clicks use normal container handling, and the results are then
            // mirrored to the player controller.
            container.slotClick(slot == null ? slotId : slot.stackLimit, mouseButton, clickType, minecraft.world);

            // At drag stage 2, all 9 hotbar slots (container slots 45..53) are sent as player
            // slots 36..44.
            if (Container.getDragStage(mouseButton) == 2)
            {
                for (int i = 0; i < 9; ++i)
                {
                    minecraft.playerController.updateSlot(container.getSlot(45 + i).getStack(), 36 + i);
                }
            }
            else if (slot != null)
            {
                ItemStack itemstack1 = container.getSlot(slot.stackLimit).getStack();
                // Maps a container index to a player slot. With 54 container slots, slot 47 gives
                // 47 - 54 + 9 + 36 = 38.
                minecraft.playerController.updateSlot(itemstack1, slot.stackLimit - container.slots.size() + 9 + 36);
            }
        }
    }

    private void selectTab(Category tab)
    {
        // The previous tab, checked below to restore the normal slots when leaving the TWELFTH
        // tab.
        int i = selectedTab;
        selectedTab = tab.getIndex();
        CreativeContainer containercreative = (CreativeContainer)container;
        // Any drag in progress is cleared because the slot list may be replaced below.
        draggedSlots.clear();
        containercreative.items.clear();
        tab.addEntries(containercreative.items);

        if (tab == Category.TWELFTH)
        {
            Container container = minecraft.world.inventoryContainer;

            // Saved only once, so selecting the TWELFTH tab again does not overwrite the real
            // slots with the proxy list.
            if (savedItemSlots == null)
            {
                savedItemSlots = containercreative.slots;
            }

            containercreative.slots = Lists.newArrayList();

            for (int j = 0; j < container.slots.size(); ++j)
            {
                // Each proxy forwards to the real slot but gets its own position on this screen
                // and index j.
                Slot slot = new ProxySlot(container.slots.get(j), j);
                containercreative.slots.add(slot);

                // Slots 5..8 form a 2x2 grid. Slot 7 gives k = 2, so column 1 and row 0, placing
                // it at x 63, y 6.
                if (j >= 5 && j < 9)
                {
                    int k = j - 5;
                    int l = k / 2;
                    int i1 = k % 2;
                    slot.xPos = 9 + l * 54;
                    slot.yPos = 6 + i1 * 27;
                }
                else if (j >= 0 && j < 5)
                {
                    // Slots 0..4 are placed at -2000, far outside the panel.
                    slot.yPos = -2000;
                    slot.xPos = -2000;
                }
                else if (j < container.slots.size())
                {
                    // The remaining slots form rows 9 wide. Slot 20 gives k1 = 11, so column 2 and
                    // row 1, placing it at x 45, y 72. Slots from 36 on all sit on the y 112 row.
                    int k1 = j - 9;
                    int l1 = k1 % 9;
                    int j1 = k1 / 9;
                    slot.xPos = 9 + l1 * 18;

                    if (j >= 36)
                    {
                        slot.yPos = 112;
                    }
                    else
                    {
                        slot.yPos = 54 + j1 * 18;
                    }
                }
            }

            // The trash slot is added last, as index 0 of trashInventory at x 173, y 112.
            trashSlot = new Slot(trashInventory, 0, 173, 112);
            containercreative.slots.add(trashSlot);
        }
        else if (i == Category.TWELFTH.getIndex())
        {
            // Leaving the TWELFTH tab puts the saved slot list back.
            containercreative.slots = savedItemSlots;
            savedItemSlots = null;
        }

        if (searchField != null)
        {
            // On the SIXTH tab the search field is shown, focused and reset, and the item list is
            // rebuilt by filtering. On every other tab the field is hidden.
            if (tab == Category.SIXTH)
            {
                searchField.setVisible(true);
                searchField.setCanFocus(false);
                searchField.setFocused(true);
                searchField.setText(StringTableQ.strings[0x54b4 & 0x111]);
                filterItemsBySearch();
            }
            else
            {
                searchField.setVisible(false);
                searchField.setCanFocus(true);
                searchField.setFocused(false);
            }
        }

        // Every tab change starts scrolled to the top.
        scrollProgress = 0.0F;
        containercreative.setScrollOffset(0.0F);
    }

    @Override
    public void onTick()
    {
        // If the player leaves creative mode while the screen is open, PlayerPreviewScreen
        // replaces it.
        if (!minecraft.playerController.isCreative())
        {
            minecraft.displayGuiScreen(new PlayerPreviewScreen(minecraft.world));
        }

        updateLayout();
    }

    /**
     * Returns whether the selected tab's item list can be scrolled
     */
    private boolean canScroll()
    {
        // Scrolling needs a tab other than TWELFTH that is visible and has more than 45 items.
        return selectedTab != Category.TWELFTH.getIndex() && Category.ALL[selectedTab].isVisible() && ((CreativeContainer)container).hasMoreThanOnePage();
    }

    private void filterItemsBySearch()
    {
        CreativeContainer containercreative = (CreativeContainer)container;
        containercreative.items.clear();
        // Rebuilds the full list before filtering: the sub-items of every registered item that has
        // a creative tab, plus enchanted books for each enchantment that has a type.
        Iterator<Item> iterator = ((Iterable<Item>)Item.registry).iterator();

        while (iterator.hasNext())
        {
            Item item = iterator.next();

            if (item != null && item.getCreativeTab() != null)
            {
                item.getSubItems(item, null, containercreative.items);
            }
        }

        for (Enchantment enchantment : Enchantment.ENCHANTMENTS)
        {
            if (enchantment != null && enchantment.type != null)
            {
                Items.ENCHANTED_BOOK.addEnchantmentBooks(enchantment, containercreative.items);
            }
        }

        Iterator<ItemStack> iterator3 = containercreative.items.iterator();
        // Matching is case-insensitive against each colour-stripped tooltip line. An empty search
        // matches every stack.
        String s1 = searchField.getText().toLowerCase();

        while (iterator3.hasNext())
        {
            ItemStack itemstack = iterator3.next();
            boolean flag = false;

            for (String s : itemstack.getTooltip(minecraft.world, minecraft.gameSettings.advancedTooltips))
            {
                if (ChatColor.stripColor(s).toLowerCase().contains(s1))
                {
                    flag = true;
                    break;
                }
            }

            if (!flag)
            {
                iterator3.remove();
            }
        }

        scrollProgress = 0.0F;
        containercreative.setScrollOffset(0.0F);
    }

    @Override
    protected void drawItemTooltip(ItemStack stack, int mouseX, int mouseY)
    {
        // On the search tab, tooltips get an extra line naming the stack's tab, since the results
        // mix items from all tabs.
        if (selectedTab == Category.SIXTH.getIndex())
        {
            List list = stack.getTooltip(minecraft.world, minecraft.gameSettings.advancedTooltips);
            Category creativetabs = stack.getItem().getCreativeTab();

            // Enchanted books have no tab. A book with exactly one enchantment takes the first tab
            // whose flags match that enchantment's type.
            if (creativetabs == null && stack.getItem() == Items.ENCHANTED_BOOK)
            {
                Map map = EnchantmentHelper.getEnchantmentLevels(stack);

                if (map.size() == 1)
                {
                    Enchantment enchantment = Enchantment.byId((Integer)map.keySet().iterator().next());

                    for (Category creativetabs1 : Category.ALL)
                    {
                        if (creativetabs1.hasFlag(enchantment.type))
                        {
                            creativetabs = creativetabs1;
                            break;
                        }
                    }
                }
            }

            if (creativetabs != null)
            {
                list.add(1, StringTableQ.strings[0x278 & 0x12] + ChatColor.tooltipHeaderColor + StringTable3.strings[0x2d] + ChatColor.tooltipCategoryColor + TextUtil.translate(creativetabs.getLocalizedName()));
            }

            for (int i = 0; i < list.size(); ++i)
            {
                if (i == 0)
                {
                    // The first line gets the rarity colour, and later lines get the body colour.
                    list.set(i, StringTable3.strings[0x2d] + stack.getRarityInfo().color + (String)list.get(i));
                }
                else
                {
                    list.set(i, ChatColor.tooltipBodyColor + (String)list.get(i));
                }
            }

            drawTooltipLines(list, mouseX, mouseY);
        }
        else
        {
            super.drawItemTooltip(stack, mouseX, mouseY);
        }
    }

    /**
     * Called when the mouse is clicked. Args : mouseX, mouseY, clickedButton
     */
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        // Left presses over a tab are consumed here; mouseReleased then selects the tab.
        if (mouseButton == 0)
        {
            int i = mouseX - guiLeft;
            int j = mouseY - guiTop;

            for (Category creativeTabs : Category.ALL)
            {
                if (isMouseOverTab(creativeTabs, i, j))
                {
                    return;
                }
            }
        }

        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    /**
     * Called when a mouse button is released; releasing the left button over a tab selects it.
     */
    @Override
    protected void mouseReleased(int mouseX, int mouseY, int state)
    {
        if (state == 0)
        {
            int i = mouseX - guiLeft;
            int j = mouseY - guiTop;

            for (Category creativeTabs : Category.ALL)
            {
                if (isMouseOverTab(creativeTabs, i, j))
                {
                    selectTab(creativeTabs);
                    return;
                }
            }
        }

        super.mouseReleased(mouseX, mouseY, state);
    }

    @Override
    protected void updateLayout()
    {
        int previousX = guiLeft;
        super.updateLayout();

        // The search field is moved only when guiLeft changes, which keeps it 82 pixels into the
        // panel.
        if (searchField != null && guiLeft != previousX)
        {
            searchField.xPosition = guiLeft + 82;
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        if (selectedTab != Category.SIXTH.getIndex())
        {
            // Off the search tab, the chat key jumps to the search tab.
            if (OptionsStore.isKeyDown(minecraft.gameSettings.keyChat))
            {
                selectTab(Category.SIXTH);
            }
            else
            {
                super.keyTyped(typedChar, keyCode);
            }
        }
        else
        {
            if (searchTextChanged)
            {
                // The first keystroke after a slot click resets the field before it is used.
                searchTextChanged = false;
                searchField.setText(StringTableQ.strings[0x1d30 & 0x2d2]);
            }

            // Keys consumed by tryHotbarSwap never reach the text box. Keys the box accepts
            // trigger a new filter, and the rest go to the superclass.
            if (!tryHotbarSwap(keyCode))
            {
                if (searchField.textboxKeyTyped(typedChar, keyCode))
                {
                    filterItemsBySearch();
                }
                else
                {
                    super.keyTyped(typedChar, keyCode);
                }
            }
        }
    }

    protected boolean isMouseOverTab(Category creativeTabs, int mouseX, int mouseY)
    {
        // Tabs are 28 pixels wide, one per group column plus a one-pixel gap per group. Group 2
        // starts at 56 + 2 = 58. Group 5 is pinned to the right at 195 - 28 + 2 = 169.
        int i = creativeTabs.getGroup();
        int j = 28 * i;
        int k = 0;

        if (i == 5)
        {
            j = xSize - 28 + 2;
        }
        else if (i > 0)
        {
            j += i;
        }

        int l;

        // Basic tabs sit 32 pixels above the panel and the others along its bottom edge. The
        // inclusive hit area is 28 by 32, relative to the panel.
        if (creativeTabs.isBasic())
        {
            l = k - 32;
        }
        else
        {
            l = k + ySize;
        }

        return mouseX >= j && mouseX <= j + 28 && mouseY >= l && mouseY <= l + 32;
    }

    /**
     * Draws the given tab, including the icon.
     */
    protected void drawTab(Category creativeTabs)
    {
        boolean flag = creativeTabs.getIndex() == selectedTab;
        boolean flag1 = creativeTabs.isBasic();
        int i = creativeTabs.getGroup();
        int j = i * 28;
        int k = 0;
        int l = guiLeft + 28 * i;
        int i1 = guiTop;
        byte byte0 = 32;

        // Texture v picks among four states: 0 for an unselected top tab, 32 selected, 64 for an
        // unselected bottom tab and 96 selected.
        if (flag)
        {
            k += 32;
        }

        // The group-5 tab is drawn flush with the panel's right edge, at guiLeft + xSize - 28.
        if (i == 5)
        {
            l = guiLeft + xSize - 28;
        }
        else if (i > 0)
        {
            l += i;
        }

        int j1;

        if (flag1)
        {
            j1 = i1 - 28;
        }
        else
        {
            k += 64;
            j1 = i1 + (ySize - 4);
        }

        GlStateManager.disableLighting();
        drawTexturedModalRect(l, j1, j, k, 28, byte0);
        // The icon is raised to depth 100 so it is drawn over the tab. Both depth values return to
        // 0 at the end.
        zLevel = 100.0F;
        renderer.depthOffset = 100.0F;
        l = l + 6;
        // The icon sits 6 pixels in from the tab's left; it is 9 pixels down on top tabs and 7 on
        // bottom tabs.
        j1 = j1 + (8 + (flag1 ? 1 : -1));
        GlStateManager.enableLighting();
        GlStateManager.enableRescaleNormal();
        ItemStack itemstack = creativeTabs.getStack();
        renderer.renderInGui(itemstack, l, j1);
        renderer.renderItemOverlayAt(fontRenderer, itemstack, l, j1);
        GlStateManager.disableLighting();
        renderer.depthOffset = 0.0F;
        zLevel = 0.0F;
    }

    @Override
    public void initGui()
    {
        // Players who are not in creative mode get PlayerPreviewScreen instead.
        if (minecraft.playerController.isCreative())
        {
            super.initGui();
            buttons.clear();
            Keyboard.enableRepeatEvents(true);
            searchField = new TextBox(0, fontRenderer, guiLeft + 82, guiTop + 6, 89, fontRenderer.fontHeight);
            searchField.setMaxStringLength(15);
            searchField.setEnableBackgroundDrawing(false);
            searchField.setVisible(false);
            searchField.setEnabledColor(16777215);
            int i = selectedTab;
            // Setting -1 keeps selectTab from treating TWELFTH as the previous tab and restoring a
            // savedItemSlots that is still null.
            selectedTab = -1;
            selectTab(Category.ALL[i]);
            inventoryListener = new InventoryListener2(minecraft);
            // The listener is removed again in onGuiClosed.
            minecraft.world.inventoryContainer.addListener(inventoryListener);
        }
        else
        {
            minecraft.displayGuiScreen(new PlayerPreviewScreen(minecraft.world));
        }
    }

    /**
     * Called when the screen is unloaded. Used to disable keyboard repeat events
     */
    @Override
    public void onGuiClosed()
    {
        super.onGuiClosed();

        if (minecraft.world != null && minecraft.world.inventory != null)
        {
            minecraft.world.inventoryContainer.removeListener(inventoryListener);
        }

        Keyboard.enableRepeatEvents(false);
    }

    /**
     * Handles mouse input.
     */
    @Override
    public void handleMouseInput()
    {
        super.handleMouseInput();
        int i = Mouse.getEventDWheel();

        if (i != 0 && canScroll())
        {
            // Each wheel notch moves one row. With 90 items, j is 90 / 9 - 5 = 5 rows, so one
            // notch changes the progress by 0.2. Turning the wheel down raises the progress.
            int j = (((CreativeContainer)container).items.size() / 9 - 5);

            if (i > 0)
            {
                i = 1;
            }

            if (i < 0)
            {
                i = -1;
            }

            scrollProgress = (float)(scrollProgress - i / (double)j);
            scrollProgress = MathHelper.clamp(scrollProgress, 0.0F, 1.0F);
            ((CreativeContainer)container).setScrollOffset(scrollProgress);
        }
    }

    /**
     * Draw the background layer for the GuiContainer (everything behind the items)
     */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY)
    {
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        LightingSetup.applyGuiLighting();
        Category creativeTabs = Category.ALL[selectedTab];

        for (Category creativeTabs1 : Category.ALL)
        {
            minecraft.getRenderManager().bindTexture(tabTexture);

            // Unselected tabs are drawn before the panel, so the panel covers them. The selected
            // tab is drawn afterwards, on top.
            if (creativeTabs1.getIndex() != selectedTab)
            {
                drawTab(creativeTabs1);
            }
        }

        // The panel texture is chosen per tab by appending the tab's display name to a fixed
        // prefix.
        minecraft.getRenderManager().bindTexture(new ResourceLocation(StringTable3.strings[0x17b4 & ~0x3c4a] + creativeTabs.getDisplayName()));
        drawTexturedModalRect(guiLeft, guiTop, 0, 0, xSize, ySize);
        searchField.drawTextBox();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        int i = guiLeft + 175;
        int j = guiTop + 18;
        int k = j + 112;
        minecraft.getRenderManager().bindTexture(tabTexture);

        if (creativeTabs.isVisible())
        {
            // The thumb has (112 - 17) pixels of travel, so at progress 0.5 it sits 47 pixels
            // down. Texture u is 232 when the tab can scroll and 244 when it cannot.
            drawTexturedModalRect(i, j + (int)((k - j - 17) * scrollProgress), 232 + (canScroll() ? 0 : 12), 0, 12, 15);
        }

        drawTab(creativeTabs);

        if (creativeTabs == Category.TWELFTH)
        {
            // The TWELFTH tab also draws the player model, which turns toward the mouse.
            PlayerPreviewScreen.drawPlayerModel(guiLeft + 43, guiTop + 45, 20, guiLeft + 43 - mouseX, guiTop + 45 - 30 - mouseY, minecraft.world);
        }
    }

    /**
     * Draws the tab's tooltip when the point lies in a 23 by 27 area inset 3 pixels into the tab.
     * It returns true only then, which ends drawScreen's loop.
     */
    protected boolean onTabClicked(Category tab, int relX, int relY)
    {
        int i = tab.getGroup();
        int j = 28 * i;
        int k = 0;

        if (i == 5)
        {
            j = xSize - 28 + 2;
        }
        else if (i > 0)
        {
            j += i;
        }

        int l;

        if (tab.isBasic())
        {
            l = k - 32;
        }
        else
        {
            l = k + ySize;
        }

        if (isPointInRegion(j + 3, l + 3, 23, 27, relX, relY))
        {
            drawTooltip(TextUtil.translate(tab.getLocalizedName()), relX, relY);
            return true;
        }
        else
        {
            return false;
        }
    }
}
