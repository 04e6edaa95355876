/*
 * Shows a selectable list that merges the saved records held in a ServerList3 with entries found
 * by a MulticastListenerThread, which fills a ServerList2 that onTick polls and hands to the list
 * as extra entries. Buttons and keys act on the selected slot by button id. Actions that need
 * input open a RenameScreen or ConfirmScreen2, and the answer comes back through onConfirm.
 * onConfirm uses whichever of pendingConfirm, directOpening, creatingBook or copyingBook is set to
 * decide what the answer means, with pendingBook holding the edited record. Opening any record
 * goes through openBookEditor, which leaves the current world and shows a ConnectScreen.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

/**
 * GUI for selecting books, both saved and discovered.
 */
public class BookBrowserGui extends GuiScreenBase implements ActionListener2
{
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Reference to the parent GUI screen
     */
    private final GuiScreenBase parentScreen;
    /**
     * Built once in initGui and read by nearly every method, so initGui must run before any input,
     * tick or draw reaches this screen.
     */
    private ServerSelectionList bookList;
    
    /**
     * String containing the tooltip text
     */
    private String tooltipText;
    
    /**
     * Background thread that fills {@link #remoteBookQueue} with
     * 'discovered' books.
     */
    private MulticastListenerThread fetchThread;
    
    /**
     * A mediated data structure for storing discovered books
     */
    private ServerList2 remoteBookQueue;
    /**
     * Set on the first initGui so that coming back to this same instance from a popup only resizes
     * the list instead of reloading records and starting another listener thread.
     */
    private boolean initialized;
    
    /**
     * The delete confirmation popup is open.
     */
    private boolean pendingConfirm;
    
    /**
     * The direct-open button was pressed and its popup is open.
     */
    private boolean directOpening;
    
    /**
     * The 'new' button was pressed and its popup is open.
     */
    private boolean creatingBook;
    /**
     * Button for copying the selected record
     */
    private Button copyButton;
    
    /**
     * Button for opening the selected record
     */
    private Button openButton;

    /**
     * A reference to the backing data model, holding the persistent
     * list of configured trade books
     */
    private ServerList3 bookCollection;
    /**
     * Only the copy, delete and open buttons have their enabled state driven by the selection, in
     * setSelectedIndex.
     */
    private Button deleteButton;
    
    /**
     * A reference to the {@link OptionBase} being created, copied or
     * opened directly
     */
    private OptionBase pendingBook;
    
    /**
     * Restores the user's scroll position when the screen is reopened.
     */
    private float scrollPosition;
    
    /**
     * Set while the RenameScreen opened by the copy button is showing; onConfirm clears it.
     */
    private boolean copyingBook;
    /**
     * Kept alive on every tick and told to drop closed entries when the screen closes; other code
     * reaches it through getPendingActions.
     */
    private final ConnectionManager pendingActions = new ConnectionManager();
    
    /**
     * Dispatches on button id and ignores disabled buttons. Delete (2) and copy (7) also need the
     * selection to be a ServerListEntry, so they do nothing for discovered or loading slots.
     */
    @Override
    protected void actionPerformed(Button button)
    {
        if (button.enabled)
        {
            // Null when nothing is selected, since the list reports -1 for no selection.
            ListEntry selection = bookList.getSelectedIndex() < 0 ? null : bookList.getEntry(bookList.getSelectedIndex());

            if (button.id == 2 && selection instanceof ServerListEntry)
            {
                String address = ((ServerListEntry)selection).getServerData().address;

                if (address != null)
                {
                    // The flag is set before the popup shows so that onConfirm treats the answer
                    // as a delete; the selected index travels with the popup as its option value.
                    this.pendingConfirm = true;
                    String title2 = TextUtil.translate(StringTableQ.strings[0x867 & 0x4ef]);
                    String title = StringTableQ.strings[~0x3c03 & 0x868] + address + StringTableQ.strings[~0x7692 & 0x2e9] + TextUtil.translate(StringTableQ.strings[0x36e & ~0x4384]);
                    String title1 = TextUtil.translate(StringTableQ.strings[0x157f & 0x226b]);
                    String title3 = TextUtil.translate(StringTableQ.strings[~0x7d99 & 0x4866]);
                    ConfirmScreen2 deleteScreen = new ConfirmScreen2(this, title2, title, title1, title3, this.bookList.getSelectedIndex());
                    this.minecraft.displayGuiScreen(deleteScreen);
                }
            }
            else if (button.id == 1)
            {
                openSelectedBook();
            }
            else if (button.id == 4)
            {
                // DIRECT OPEN BTN
                this.directOpening = true;
                // The record only lives in pendingBook and is never added to the collection; an
                // accepted answer opens it straight away.
                OptionBase record = new OptionBase(TextUtil.translate(StringTableQ.strings[~0x1f10 & 0x1a7c]), StringTableQ.strings[0x2290 & 0x1910], false);
                this.pendingBook = record;
                this.minecraft.displayGuiScreen(new RenameScreen(this, record));
            }
            else if (button.id == 3)
            {
                // NEW BTN
                    
                creatingBook = true;
                // Held in pendingBook until onConfirm, which adds it to the collection only if the
                // RenameScreen is accepted.
                OptionBase record = new OptionBase(TextUtil.translate(StringTableQ.strings[0x7d & ~0x3793]), StringTableQ.strings[~0x6eee & 0x4010], false);
                this.pendingBook = record;
                this.minecraft.displayGuiScreen(new RenameScreen(this, record));
            }
            else if (button.id == 7 && selection instanceof ServerListEntry)
            {
                // COPY BTN

                copyingBook = true;
                OptionBase rec = ((ServerListEntry) selection).getServerData();
                    
                // Built from the address and name, then copyFrom brings over the remaining
                // settings, so edits in the RenameScreen touch the copy and the original stays as
                // it was if the popup is cancelled.
                OptionBase clone = new OptionBase(rec.address, rec.serverName, false);
                clone.copyFrom(rec);
                this.pendingBook = clone;
                this.minecraft.displayGuiScreen(new RenameScreen(this, pendingBook));
            }
            else if (button.id == 0)
            {
                minecraft.displayGuiScreen(parentScreen);
            }
            else if (button.id == 8)
            {
                // Refresh replaces the screen with a fresh instance at the same scroll position.
                reopenWithScroll();
            }
        }
    }

    /**
     * True for every saved record except the last; with 5 records, indices 0 to 3 pass. Only saved
     * records count, not discovered slots.
     */
    public boolean canMoveDown(int i)
    {
        return i < bookCollection.size() - 1;
    }

    public boolean isPositiveIndex(int i)
    {
        return i > 0;
    }
    
    /**
     * Interrupts the discovery thread and drops the reference. Because initialized stays true, a
     * later initGui on this same instance does not start another thread.
     */
    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
        
        if (fetchThread != null)
        {
            this.fetchThread.interrupt();
            this.fetchThread = null;
        }

        this.pendingActions.removeClosed();
    }
    
    /**
     * Used by reopenWithScroll; the stored scroll is applied once, during the first initGui of the
     * new instance.
     */
    private BookBrowserGui(GuiScreenBase parentScreenIn, float scrollPosition)
    {
        this(parentScreenIn);
        this.scrollPosition = scrollPosition;
    }
    
    /**
     * Lays out two rows centred on width / 2: open, direct open and new sit 52 pixels above the
     * bottom, and copy, delete, refresh and back sit 28 pixels above it. With width 400 the top
     * row starts at x 46, 150 and 254. The order of adds matters, because keyTyped fires
     * buttons.get(2), the open button, for the enter keys. The method ends by reapplying the
     * list's selection so the enabled states match it after the buttons are rebuilt.
     */
    public void initButtons()
    {
        // copy
        this.buttons.add(this.copyButton = new Button(7, width / 2 - 50 - 100 - 4, height - 28, 70, 20, TextUtil.translate(StringTableQ.strings[0x28e3 & ~0x7d8b])));
        
        // delete
        this.buttons.add(this.deleteButton = new Button(2, width / 2 - 74, this.height - 28, 70, 20, TextUtil.translate(StringTableQ.strings[0x69 & ~0x1c9c])));
        
        // open
        this.buttons.add(this.openButton = new Button(1, this.width / 2 - 50 - 100 - 4, this.height - 52, 100, 20, TextUtil.translate(StringTableQ.strings[~0x6f1d & 0x2473])));
        
        // direct open
        this.buttons.add(new Button(4, this.width / 2 - 50, this.height - 52, 100, 20, TextUtil.translate(StringTableQ.strings[0x407b & 0x1c63])));
        
        // new book
        this.buttons.add(new Button(3, this.width / 2 + 4 + 50, this.height - 52, 100, 20, TextUtil.translate(StringTableQ.strings[~0x5790 & 0x41e4])));
        
        // refresh
        this.buttons.add(new Button(8, this.width / 2 + 4, this.height - 28, 70, 20, TextUtil.translate(StringTableQ.strings[0x6d & ~0x28a])));
        
        // Id 0 returns to the parent screen.
        this.buttons.add(new Button(0, this.width / 2 + 4 + 76, this.height - 28, 75, 20, TextUtil.translate(StringTableQ.strings[0x416f & ~0x4d09])));
        
        this.setSelectedIndex(bookList.getSelectedIndex());
    }

    public BookBrowserGui(GuiScreenBase parentScreenIn)
    {
        parentScreen = parentScreenIn;
    }
    
    /**
     * Runs on first show and again on every resize or return from a popup. Buttons are rebuilt
     * each time, but records, the discovery thread and the list are created only once.
     */
    @Override
    public void initGui()
    {
        Keyboard.enableRepeatEvents(true);
        buttons.clear();

        if (!initialized)
        {
            initialized = true;

            this.bookCollection = new ServerList3(this.minecraft);
            // Saved records are loaded before the list is filled from them below.
            this.bookCollection.load();
            
            this.remoteBookQueue = new ServerList2();
            
            try
            {
                // The listener writes into remoteBookQueue, which onTick reads. If creating or
                // starting it throws, the screen still works with saved records only, and the
                // failure is logged.
                this.fetchThread = new MulticastListenerThread(this.remoteBookQueue);
                this.fetchThread.start();
            }
            catch (Exception e)
            {
                LOGGER.warn(StringTableQ.strings[0x65f & ~0x67a0] + e.getMessage());
            }
            
            // The list spans from y 32 to 64 pixels above the bottom with 36-pixel slots; the
            // space below holds the two button rows.
            this.bookList = new ServerSelectionList(this, this.minecraft, this.width, this.height, 32, this.height - 64, 36);
            this.bookList.setServers(this.bookCollection);

            // Zero is the default from the public constructor and means there is no stored scroll
            // to restore.
            if (scrollPosition != 0)
            {
                bookList.scrollAmount = scrollPosition;
            }
        }
        else
        {
            // On later calls only the bounds change, so entries, selection and scroll survive a
            // resize.
            this.bookList.setBounds(this.width, this.height, 32, this.height - 64);
        }

        this.initButtons();
    }
    
    /**
     * Swaps in a new instance so records reload and discovery restarts, carrying over the current
     * scroll amount.
     */
    private void reopenWithScroll()
    {
        minecraft.displayGuiScreen(new BookBrowserGui(this.parentScreen, this.bookList.scrollAmount));
    }
    
    /**
     * Key code 63 reopens the screen whether or not anything is selected. The other handled keys
     * need a selection, and every unhandled key goes to the superclass.
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        int i = bookList.getSelectedIndex();
        ListEntry selection = i < 0 ? null : bookList.getEntry(i);
        
        if (keyCode == 63)
        {
            // reopen this with same state
            this.reopenWithScroll();
        }
        else if (i >= 0)
        {
            // with shift held the entry is swapped, otherwise the selection moves
            if (keyCode == 200)
            {
                // With shift, the selected saved record swaps with the one above it in
                // bookCollection. The selection and the scroll follow it by one slot, and the list
                // is rebuilt from the collection so the new order shows.
                if (isShiftDown())
                {
                    if (i > 0 && selection instanceof ServerListEntry)
                    {
                        bookCollection.swap(i, i - 1);
                        setSelectedIndex(bookList.getSelectedIndex() - 1);
                        bookList.scrollBy(-bookList.getSlotHeight());
                        bookList.setServers(bookCollection);
                    }
                }
                else if (i > 0)
                {
                    // Without shift, the selection moves up one slot and the view scrolls by one
                    // slot height.
                    setSelectedIndex(bookList.getSelectedIndex() - 1);
                    bookList.scrollBy(-bookList.getSlotHeight());

                    // A LoadingSlotEntry is not left selected: above index 0 the selection is set
                    // to the last slot, otherwise it is cleared.
                    if (this.bookList.getEntry(bookList.getSelectedIndex()) instanceof LoadingSlotEntry)
                    {
                        if (this.bookList.getSelectedIndex() > 0)
                        {
                            setSelectedIndex(bookList.getSlotCount() - 1);
                            bookList.scrollBy(-bookList.getSlotHeight());
                        }
                        else
                        {
                            setSelectedIndex(-1);
                        }
                    }
                }
                else
                {
                    // At the top, moving up clears the selection.
                    setSelectedIndex(-1);
                }
            }
            else if (keyCode == 208)
            {
                if (isShiftDown())
                {
                    // Shift moves are bounded by the saved record count, so a saved record is
                    // never swapped into the discovered entries; with 4 records, index 3 stays
                    // put.
                    if (i < bookCollection.size() - 1)
                    {
                        bookCollection.swap(i, i + 1);
                        setSelectedIndex(i + 1);
                        bookList.scrollBy(bookList.getSlotHeight());
                        bookList.setServers(bookCollection);
                    }
                }
                else
                {
                    // Plain moves are bounded by the slot count, so they can step into discovered
                    // entries; from the last slot the selection is cleared.
                    if (i < bookList.getSlotCount() - 1)
                    {
                        setSelectedIndex(bookList.getSelectedIndex() + 1);
                        bookList.scrollBy(bookList.getSlotHeight());

                        if (bookList.getEntry(bookList.getSelectedIndex()) instanceof LoadingSlotEntry)
                        {
                            if (bookList.getSelectedIndex() < bookList.getSlotCount() - 1)
                            {
                                setSelectedIndex(bookList.getSelectedIndex() + 1);
                                bookList.scrollBy(bookList.getSlotHeight());
                            }
                            else
                            {
                                setSelectedIndex(-1);
                            }
                        }
                    }
                    else
                    {
                        setSelectedIndex(-1);
                    }
                }
            }
            else if (keyCode == 28 || keyCode == 156)
            {
                // Index 2 is the open button because of the add order in initButtons.
                actionPerformed(this.buttons.get(2));
            }
            else
            {
                super.keyTyped(typedChar, keyCode);
            }
        }
        else
        {
            super.keyTyped(typedChar, keyCode);
        }
    }
    
    /**
     * A saved entry opens its own record. A SaveSlotEntry gets a new OptionBase from its slot's
     * name and key with the flag set to true. Any other selection, or none, does nothing.
     */
    public void openSelectedBook()
    {
        ListEntry obj = bookList.getSelectedIndex() < 0 ? null : bookList.getEntry(bookList.getSelectedIndex());

        if (obj instanceof ServerListEntry)
        {
            openBookEditor(((ServerListEntry) obj).getServerData());
        }
        else if (obj instanceof SaveSlotEntry)
        {
            ServerEntry saveslot = ((SaveSlotEntry) obj).getSlot();
            OptionBase rec = new OptionBase(saveslot.getName(), saveslot.getKey(), true);
            openBookEditor(rec);
        }
    }
    
    /**
     * Move a specific item one step towards the head, or swap it with the head
     */
    public void moveBookUp(int index, boolean toStart)
    {
        // This is a swap, not a shift: moving index 3 to the start exchanges records 3 and 0,
        // while 1 and 2 keep their places. The selection follows only when the moved record was
        // the selected one.
        int newIndex = toStart ? 0 : index - 1;
        bookCollection.swap(index, newIndex);
        if (bookList.getSelectedIndex() == index)
        {
            this.setSelectedIndex(newIndex);
        }

        bookList.setServers(bookCollection);
    }
    
    public void moveBookDown(int index, boolean toEnd)
    {
        // With toEnd and 5 records, index 1 swaps with index 4.
        int newIndex = toEnd ? this.bookCollection.size() - 1 : index + 1;
        bookCollection.swap(index, newIndex);
        if (bookList.getSelectedIndex() == index)
        {
            this.setSelectedIndex(newIndex);
        }

        bookList.setServers(bookCollection);
    }
    
    @Override
    protected void mouseReleased(int x, int y, int state)
    {
        super.mouseReleased(x, y, state);
        bookList.handleDrag(x, y, state);
    }
    
    @Override
    public void handleMouseInput()
    {
        super.handleMouseInput();
        bookList.handleMouseWheel();
    }
    
    /**
     * Updates the GUI
     */
    @Override
    public void onTick()
    {
        super.onTick();
    
        // Entries are read before the change mark is cleared. The list receives the whole set only
        // when the queue reports a change, not on every tick.
        if (this.remoteBookQueue.hasChanged())
        {
            List servers = this.remoteBookQueue.getEntries();
            this.remoteBookQueue.clearChanged();
            bookList.setExtraEntries(servers);
        }

        this.pendingActions.keepAlive();
    }

    @Override
    protected void mouseClicked(int x, int y, int button)
    {
        super.mouseClicked(x, y, button);
        bookList.handleClick(x, y, button);
    }
    
    @Override
    public void drawScreen(int x, int y, float p)
    {
        // Cleared each frame so that only a setTooltip call made while the list draws this frame
        // shows. The text is drawn after the buttons so it sits on top, split into lines on a
        // separator string.
        this.tooltipText = null;
        this.renderBackground();
        this.bookList.draw(x, y);
        this.drawCenteredString(fontRenderer, TextUtil.translate(StringTableQ.strings[0x87f & ~0x4d92]), this.width / 2, 20, 16777215);
        super.drawScreen(x, y, p);

        if (this.tooltipText != null)
        {
            drawTooltipLines(Lists.newArrayList(Splitter.on(StringTableQ.strings[0x206f & 0x127e]).split(this.tooltipText)), x, y);
        }
    }

    public void setTooltip(String hoveringText)
    {
        this.tooltipText = hoveringText;
    }

    /**
     * Called back by the popups opened from actionPerformed. The flags are tested in order, and
     * only the first one set is handled and cleared. Every branch except an accepted direct open
     * shows this screen again; that case goes on to the ConnectScreen instead.
     */
    @Override
    public void onConfirm(boolean accepted, int option)
    {
        ListEntry selected = bookList.getSelectedIndex() < 0 ? null : bookList.getEntry(bookList.getSelectedIndex());

        if (this.pendingConfirm)
        {
            this.pendingConfirm = false;
            
            if (accepted && selected instanceof ServerListEntry)
            {
                // The record removed is the one selected now, not the option value the popup
                // carried.
                bookCollection.removeAt(bookList.getSelectedIndex());
                bookCollection.save();
                // The selection is cleared because after removal the old index points at a
                // different record or past the end.
                bookList.setSelectedIndex(-1);
                bookList.setServers(bookCollection);
            }
            
            minecraft.displayGuiScreen(this);
        }
        else if (directOpening)
        {
            directOpening = false;

            if (accepted)
            {
                openBookEditor(pendingBook);
            }
            else
            {
                minecraft.displayGuiScreen(this);
            }
        }
        else if (creatingBook)
        {
            creatingBook = false;
            
            if (accepted)
            {
                // The new record is appended and saved at once, and the selection is cleared
                // before the list is rebuilt.
                bookCollection.add(this.pendingBook);
                bookCollection.save();
                bookList.setSelectedIndex(-1);
                bookList.setServers(bookCollection);
            }
            
            minecraft.displayGuiScreen(this);
        }
        else if (copyingBook)
        {
            this.copyingBook = false;
            
            if (accepted && selected instanceof ServerListEntry)
            {
                // The accepted address, name and remaining settings are written onto the record of
                // the entry selected at this moment, and then saved.
                OptionBase rec = ((ServerListEntry) selected).getServerData();
                rec.address = pendingBook.address;
                rec.serverName = pendingBook.serverName;
                rec.copyFrom(pendingBook);
                bookCollection.save();
                bookList.setServers(bookCollection);
            }
            
            minecraft.displayGuiScreen(this);
        }
    }
    
    /**
     * Disables open, copy and delete, then enables them from the entry: open for any non-loading
     * entry, and copy and delete only for saved entries. A saved record that is a ConfigEntry
     * keeps copy and delete disabled. The index test keeps bookCollection.get in range when the
     * list holds more slots than saved records. For -1, all three stay disabled.
     */
    public void setSelectedIndex(int index)
    {
        this.bookList.setSelectedIndex(index);
        ListEntry listentry = index < 0 ? null : this.bookList.getEntry(index);
        this.openButton.enabled = false;
        this.copyButton.enabled = false;
        this.deleteButton.enabled = false;

        if (listentry != null && !(listentry instanceof LoadingSlotEntry))
        {
            this.openButton.enabled = true;

            if (listentry instanceof ServerListEntry)
            {
                this.copyButton.enabled = true;
                this.deleteButton.enabled = true;
            }

            if (index < bookCollection.size())
            {
                if (bookCollection.get(index) instanceof ConfigEntry)
                {
                    this.copyButton.enabled = false;
                    this.deleteButton.enabled = false;
                }
            }
        }
    }
    
    public ServerList3 getBookCollection()
    {
        return bookCollection;
    }
    
    /**
     * Closes any loaded world and opens the editor for the given record.
     */
    public void openBookEditor(OptionBase book)
    {
        // unload any loaded world before trying to open a new server.
        if (this.minecraft.currentWorld != null)
        {
            this.minecraft.currentWorld.disconnect();
            this.minecraft.loadWorld((ClientWorld)null);
        }
        
        // The address string is split into host and port for the ConnectScreen; the record itself
        // is passed to the client first through setPendingScreen.
        ServerAddress address = ServerAddress.parse(book.address);
        this.minecraft.setPendingScreen(book);
        this.minecraft.displayGuiScreen(new ConnectScreen(this, this.minecraft, address.getHost(), address.getPort()));
    }

    public ConnectionManager getPendingActions()
    {
        return this.pendingActions;
    }
}
