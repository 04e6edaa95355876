/*
 * Lets the user pick a preset settings string or edit one in a text box, then hands the text to
 * the parent SettingsScreen2. A static block parses seven presets once, when the class loads, into
 * templates, which TemplateList shows; clicking a preset copies its settings text into nameField.
 * Button 0 passes nameField's text to the parent's loadSettings and returns, and button 1 only
 * returns. Key, mouse and tick events go to the text box or the list before the base class.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.lwjgl.input.Keyboard;

public class TemplateScreen extends GuiScreenBase
{
    /**
     * Shared by all instances and filled once; insertion order is the row order in the list.
     */
    static final List<TemplateEntry> templates = Lists.newArrayList();

    static
    {
        // Each preset parses its settings text and pairs it with an icon and a translated label.
        // The labels are translated once, at class load, not in initGui.
        ConfigParser cfgFile = ConfigParser.parse(AttributeKeys.strings[0xcd & ~0x3d33]);
        ResourceLocation customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0x4ed & 0x9dd]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[0x29ce & 0x10fe]), customizeWorldIcon, cfgFile));
        cfgFile = ConfigParser.parse(AttributeKeys.strings[0x9ff & 0xcf]);
        customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0xad1 & ~0x2a2b]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[0xd5 & ~0x722e]), customizeWorldIcon, cfgFile));
        cfgFile = ConfigParser.parse(AttributeKeys.strings[0x60d2 & ~0x7d2d]);
        customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0xcd7 & 0x21d3]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[0x1f4 & ~0x4f2a]), customizeWorldIcon, cfgFile));
        cfgFile = ConfigParser.parse(AttributeKeys.strings[0x4afd & ~0x7f2a]);
        customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0x41d6 & ~0x7f09]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[0x61df & ~0x7f28]), customizeWorldIcon, cfgFile));
        cfgFile = ConfigParser.parse(AttributeKeys.strings[0x5f8 & ~0x2f21]);
        customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0x28dd & 0x2d9]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[~0x3f25 & 0x1da]), customizeWorldIcon, cfgFile));
        cfgFile = ConfigParser.parse(AttributeKeys.strings[0x6db & ~0x2704]);
        customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0x11df & 0x40dc]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[0x66dd & 0x9dd]), customizeWorldIcon, cfgFile));
        cfgFile = ConfigParser.parse(AttributeKeys.strings[~0x4301 & 0xdf]);
        customizeWorldIcon = new ResourceLocation(AttributeKeys.strings[0x12df & ~0x3720]);
        templates.add(new TemplateEntry(TextUtil.translate(AttributeKeys.strings[0x58e1 & 0x7e0]), customizeWorldIcon, cfgFile));
    }

    /** Holds a reference to the screen object that created this.  Used for navigating between screens. */
    private final SettingsScreen2 parentScreen;

    /**
     * Replaced by translated text in initGui.
     */
    protected String headerText = AttributeKeys.strings[0xce & 0x1aca];
    private String subtitleText;
    private String titleText;
    /** The text box that holds the serialized settings. */
    TextBox nameField;
    /** The list component used to display and select the templates. */
    TemplateList templateList;
    /** The save button. */
    private Button saveButton;

    /** Updates the enabled state of the save button. */
    public void updateSaveButton()
    {
        this.saveButton.enabled = this.isSaveEnabled();
    }

    /** Called when the mouse is clicked. */
    @Override
    protected void mouseClicked(final int mouseX, final int mouseY, final int mouseButton)
    {
        // The text box gets the click first, then the base class handles buttons.
        this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    /** Draws the screen and all the components in it. */
    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks)
    {
        this.renderBackground();
        // The list is drawn first, so the headings and text box appear over it.
        this.templateList.draw(mouseX, mouseY);
        this.drawCenteredString(this.fontRenderer, this.headerText, this.width / 2, 8, 16777215);
        this.drawString(this.fontRenderer, this.titleText, 50, 30, 10526880);
        this.drawString(this.fontRenderer, this.subtitleText, 50, 70, 10526880);
        this.nameField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** Adds the buttons (and other controls) to the screen in question. */
    @Override
    public void initGui()
    {
        this.buttons.clear();
        Keyboard.enableRepeatEvents(true);
        this.headerText = TextUtil.translate(AttributeKeys.strings[0x22cf & 0x19eb]);
        this.titleText = TextUtil.translate(StringTable3.strings[0xe6b & 0x32e2]);
        this.subtitleText = TextUtil.translate(StringTable3.strings[0xe6b & 0x1273]);
        // Holds up to 2000 characters and starts with the parent's current settings string.
        this.nameField = new TextBox(2, this.fontRenderer, 50, 40, this.width - 100, 20);
        // Rebuilt on each initGui to match the current screen size, which also clears the
        // selection to -1.
        this.templateList = new TemplateList(this);
        this.nameField.setMaxStringLength(2000);
        this.nameField.setText(this.parentScreen.getSettingsString());
        this.buttons.add(this.saveButton = new Button(0, this.width / 2 - 102, this.height - 27, 100, 20, TextUtil.translate(StringTable3.strings[0x666 & ~0x2c13])));
        this.buttons.add(new Button(1, this.width / 2 + 3, this.height - 27, 100, 20, TextUtil.translate(StringTableQ.strings[0xf66 & ~0x1f99])));
        // Runs after saveButton and templateList are assigned, since isSaveEnabled reads both.
        this.updateSaveButton();
    }

    private boolean isSaveEnabled()
    {
        // Enabled by a valid selection or by more than one character in the text box; a single
        // character with no selection leaves it disabled. The state is recomputed only in initGui
        // and on list clicks.
        return (this.templateList.selectedIndex > -1 && this.templateList.selectedIndex < templates.size()) || this.nameField.getText().length() > 1;
    }

    @Override
    protected void actionPerformed(final Button button)
    {
        // The ids match the two buttons built in initGui; any other id does nothing.
        switch (button.id)
        {
            case 0:
                this.parentScreen.loadSettings(this.nameField.getText());
                this.minecraft.displayGuiScreen(this.parentScreen);
                break;

            case 1:
                this.minecraft.displayGuiScreen(this.parentScreen);
                break;
        }
    }

    public TemplateScreen(final SettingsScreen2 parent)
    {
        this.parentScreen = parent;
    }

    @Override
    public void handleMouseInput()
    {
        super.handleMouseInput();
        // Forwards wheel scrolling to the list after the base class has handled the mouse input.
        this.templateList.handleMouseWheel();
    }

    /** Called from the main game loop to update the screen. */
    @Override
    public void onTick()
    {
        // Advances the text box's update counter once per tick.
        this.nameField.incrementUpdateCounter();
        super.onTick();
    }

    /** Called when a key is typed. */
    @Override
    protected void keyTyped(final char typedChar, final int keyCode)
    {
        // The base class sees only keys the text box does not consume.
        if (!this.nameField.textboxKeyTyped(typedChar, keyCode))
        {
            super.keyTyped(typedChar, keyCode);
        }
    }

    /** Called when the screen is unloaded. Used to disable keyboard repeat events */
    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
    }
}
