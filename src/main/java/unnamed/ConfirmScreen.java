package unnamed;

/**
 * Yes/no dialog with a third button that copies entry to the clipboard.
 */
public class ConfirmScreen extends ConfirmScreen2
{
    private final String worldName;
    private final boolean ready = true;
    private final String middleLabel;
    private final String message2;
    
    /**
     * Instantiates ConfirmScreen.
     *
     * @param listener the listener
     * @param entry the key
     * @param id the id
     * @param hardcore whether the world is hardcore
     */
    public ConfirmScreen(ActionListener2 listener, String entry, int id, boolean hardcore)
    {
        // hardcore only changes which title and yes/no keys are translated.
        super(listener, TextUtil.translate(hardcore ? AttributeKeys.strings[0x65B9 & 0x17E] : AttributeKeys.strings[0x13F & 0x15B9]), entry, id);
        this.yesText = TextUtil.translate(hardcore ? AttributeKeys.strings[~0x6CC4 & 0x25BA] : StringTable3.strings[~0x3BC0 & 0x128]);
        this.noText = TextUtil.translate(hardcore ? StringTableQ.strings[~0x7590 & 0x41F6] : StringTable3.strings[0x69 & ~0x7D56]);
        this.middleLabel = TextUtil.translate(AttributeKeys.strings[0x93B & ~0x5E04]);
        this.message2 = TextUtil.translate(AttributeKeys.strings[~0xEC3 & 0x93D]);
        this.worldName = entry;
    }
    
    /**
     * Initializes the GUI.
     *
     */
    @Override
    public void initGui()
    {
        super.initGui();
        // Replaces the buttons from super.initGui with three 100-wide buttons whose left edges are
        // 105 apart, leaving 5-pixel gaps.
        this.buttons.clear();
        this.buttons.add(new Button(0, this.width / 2 - 50 - 105, this.height / 6 + 96, 100, 20, this.yesText));
        this.buttons.add(new Button(2, this.width / 2 - 50, this.height / 6 + 96, 100, 20, this.middleLabel));
        this.buttons.add(new Button(1, this.width / 2 - 50 + 105, this.height / 6 + 96, 100, 20, this.noText));
    }
    
    /**
     * Draws the screen.
     *
     * @param mouseX the mouse x-position
     * @param mouseY the mouse y-position
     * @param partialTicks the interpolation factor
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Drawn after super so it appears over the rest of the screen. 16764108 is 0xFFCCCC.
        this.drawCenteredString(this.fontRenderer, this.message2, this.width / 2, 110, 16764108);
    }
    
    /**
     * Performs the action for the given button.
     *
     * @param button the button
     */
    @Override
    protected void actionPerformed(Button button)
    {
        // The middle button copies the name and still calls the listener, with false, because only
        // id 0 counts as yes.
        if (button.id == 2)
        {
            this.openWorld();
        }
        this.callback.onConfirm(button.id == 0, this.buttonId);
    }
    
    /**
     * Copies the world name to the clipboard.
     *
     */
    public void openWorld()
    {
        this.copyToClipboard(this.worldName);
    }
}
