/*
 * Lists saved cache entries inside a translucent rounded panel and offers three buttons: delete
 * the selected entry, close the screen, and open EditCacheScreen to add one. onTick keeps delete
 * disabled while nothing is selected, and actionPerformed relies on that to index the entry list
 * with the selected index directly.
 */
package unnamed;

public class CacheListScreen extends GuiScreenBase {

    private EntryListWidget2 entryList;
    private Button deleteButton;

    protected int listTop() {
        // Sets the panel height. For height 240 this gives 160, so drawScreen's panel spans y 15
        // to 225, with 25 pixels added above and below.
        return this.height - this.height / 3;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float tick) {
        this.renderBackground();
        RenderUtils.drawRoundedRectColored(
                width / 2 - listLeft() / 2,
                height / 2 - listTop() / 2 - 25,
                width / 2 + listLeft() / 2,
                height / 2 + listTop() / 2 + 25,
                8.0f,
                0x80000000);
        this.entryList.drawEntries(mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, tick);
    }

    protected int listLeft() {
        // Sets the panel width, never under 356. Width 480 gives max(356, 320) = 356, and width
        // 900 gives 600.
        return Math.max(356, this.width - this.width / 3);
    }

    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        this.entryList.handleMouseInput();
    }

    @Override
    protected void actionPerformed(Button button) {
        switch(button.id) {

            case 0:
                CacheEntry entry = minecraft.serviceContainer.cacheManager
                        .getEntries()
                        .get(entryList.getSelectedIndex());
                minecraft.serviceContainer.cacheManager.delete(entry);
                break;

            case 1:
                this.minecraft.displayGuiScreen(null);
                break;

            case 2:
                // The one-argument constructor puts the editor in create mode, with this screen as
                // its parent.
                this.minecraft.displayGuiScreen(new EditCacheScreen(this));
                break;

            default:
                break;
        }
    }

    @Override
    public void onTick() {
        // Re-checked every tick, so the delete button follows the list's selection.
        deleteButton.enabled = entryList.getSelectedIndex() != -1;
    }

    @Override
    public void initGui() {
        this.buttons.add(deleteButton = new Button(
                0,
                width / 2 - 155,
                height - 44,
                100,
                20,
                StringTableQ.strings[301]));
        this.buttons.add(new Button(
                1,
                width / 2  + 55,
                height - 44,
                100,
                20,
                StringTableQ.strings[302]));
        this.buttons.add(new Button(
                2,
                width / 2 - 50,
                height - 44,
                100,
                20,
                ShaderStrings.strings[933]));
        entryList = new EntryListWidget2(this);
        deleteButton.enabled = false;
    }

    @Override
    protected void keyTyped(char ch, int keyCode) {
        super.keyTyped(ch, keyCode);
    }

    @Override
    public boolean pausesGame() {
        return false;
    }
}
