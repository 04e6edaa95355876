/*
 * A form for creating a cache entry (one-argument constructor) or editing an existing one
 * (two-argument constructor, which seeds the toggle, type and colour from it). Buttons flip the
 * enabled flag, cycle the type and open the colour slider, while four text boxes outside the
 * button list take the name and three numbers. keyTyped routes each key to the focused box and
 * then re-checks whether saving is allowed. saveEntry either builds a new CacheEntry or mutates
 * the edited one, hands it to cacheManager.save and opens a new CacheListScreen.
 */
package unnamed;

import java.awt.Color;

import org.apache.commons.lang3.math.NumberUtils;

public class EditCacheScreen extends GuiScreenBase {

    private final GuiScreenBase parentScreen;

    private TextBox nameField;
    private TextBox pageCountField;
    private TextBox pageSizeField;
    private TextBox ttlField;

    private boolean enabled;
    /**
     * The ARGB colour shown on the slider. A new form starts at opaque red.
     */
    public int color;

    private Button saveButton;
    private Button titleLabel;
    private Button typeLabel;

    private ColorSlider colorSlider;

    private CacheType cacheType;

    private CacheEntry editedEntry;
    /**
     * The name text kept by onGuiClosed, so that initGui can put it back when this same instance
     * is shown again in create mode.
     */
    private String savedName;

    public EditCacheScreen(GuiScreenBase parentScreen) {
        this.parentScreen = parentScreen;
        enabled = true;
        cacheType = CacheType.DEFAULT;
        color = Color.red.getRGB();
    }

    public EditCacheScreen(GuiScreenBase parentScreen, CacheEntry editedEntry) {
        this.parentScreen = parentScreen;
        this.editedEntry = editedEntry;
        enabled = editedEntry.isEnabled();
        cacheType = editedEntry.getType();
        color = editedEntry.getColor();
    }

    @Override
    public void initGui() {

        // initGui can run more than once on one instance, so clearing first stops buttons from
        // piling up.
        this.buttons.clear();

        // The text boxes are not in buttons, so drawScreen, mouseClicked, keyTyped and onTick each
        // drive them by hand.
        nameField = new TextBox(99, fontRenderer, width / 2 - 100, height / 2 - 48, 200, 20);
        nameField.setFocused(true);
        this.buttons.add(titleLabel = new Button(0,
                width / 2 - 101, height / 2 - 24,
                100, 20,
                AbilityKeys.strings[955] + (enabled ? StringTable3.strings[181] : StringTable3.strings[182])));
        this.buttons.add(typeLabel = new Button(1, width / 2 + 1, height / 2 - 24, 100, 20,
                AbilityKeys.strings[956] + cacheType.toString()));
        pageCountField = new TextBox(98, this.fontRenderer, width / 2 - 100, height / 2 + 12, 64, 20);
        pageSizeField = new TextBox(97, this.fontRenderer, width / 2 - 32, height / 2 + 12, 63, 20);
        ttlField = new TextBox(96, this.fontRenderer, width / 2 + 35, height / 2 + 12, 64, 20);

        // Before the slider is replaced, its current choice is copied into color so a rebuild
        // keeps the picked colour. A color of 0 is shown as opaque white, 0xffffffff.
        if(colorSlider != null)
            color = colorSlider.getSelectedColor();
        this.buttons.add(colorSlider = new ColorSlider(2, width / 2 - 101, height / 2 + 50, 202, 20, color == 0 ? 0xffffffff : color, this));

        this.buttons.add(saveButton = new Button(3,
                width / 2 - 101, height / 2 + 74,
                100, 20,
                editedEntry == null ? ShaderStrings.strings[933] : AbilityKeys.strings[957]));

        this.buttons.add(new Button(
                4,
                width / 2  + 1,
                height / 2 + 74,
                100,
                20,
                StringTableQ.strings[302]));

        // New entries are prefilled with the player's position, cast to int, so the numeric
        // fields never start empty.
        if(editedEntry == null) {
            pageCountField.setText(String.valueOf((int) this.minecraft.world.posX));
            pageSizeField.setText(String.valueOf((int) this.minecraft.world.posY));
            ttlField.setText(String.valueOf((int) this.minecraft.world.posZ));
        }
        else {
            pageCountField.setText(String.valueOf(editedEntry.getPageCount()));
            pageSizeField.setText(String.valueOf(editedEntry.getPageSize()));
            ttlField.setText(String.valueOf(editedEntry.getMaxAge()));
        }

        if(editedEntry != null)
            nameField.setText(editedEntry.getName());
        else if(savedName != null)
            nameField.setText(savedName);

        // Only the name is checked here. The numeric checks run after each key in keyTyped.
        saveButton.enabled = nameField.getText().length() > 0;
    }

    @Override
    protected void actionPerformed(Button button) {
        switch (button.id) {
            case 0:
                enabled = !enabled;
                titleLabel.label = AbilityKeys.strings[955] + (enabled ? StringTable3.strings[181] : StringTable3.strings[182]);
                break;

            case 1:
                // nextType decides the cycle order, and the label is rebuilt from the new value.
                cacheType = cacheType.nextType();
                typeLabel.label = AbilityKeys.strings[956] + cacheType.toString();
                break;

            case 2:
                colorSlider.init(this.minecraft);
                break;

            case 3:
                saveEntry();
                break;

            case 4:
                this.minecraft.displayGuiScreen(parentScreen);
                break;

            default:
                break;
        }
    }

    @Override
    protected void keyTyped(char ch, int keyCode) {
        // Escape saves a valid edit but discards a new entry, then closes all screens instead of
        // returning to parentScreen.
        if(keyCode == 1) {  // escape key
            if(editedEntry != null && saveButton.enabled)
                saveEntry();
            this.minecraft.displayGuiScreen(null);
        }
        else if(ch == '\r') {
            if(saveButton.enabled)
                saveEntry();
        }
        else if(nameField.isFocused()) {
            nameField.textboxKeyTyped(ch, keyCode);
        }
        else if(pageCountField.isFocused())
            pageCountField.textboxKeyTyped(ch, keyCode);
        else if(pageSizeField.isFocused())
            pageSizeField.textboxKeyTyped(ch, keyCode);
        else if(ttlField.isFocused())
            ttlField.textboxKeyTyped(ch, keyCode);

        // Runs after every key, whichever branch handled it. Each numeric field must be all digits
        // after one substitution is applied to a copy of its text, while saveEntry parses the text
        // without that substitution. NumberUtils.isDigits is false for an empty string or a
        // leading minus, so a cleared field or a negative value disables saving. A digit run past
        // int range, such as 3000000000, still passes and makes Integer.parseInt in saveEntry
        // throw NumberFormatException.
        saveButton.enabled = nameField.getText().length() > 0
                && NumberUtils.isDigits(pageCountField.getText().replace(DialogMessages.strings[758], StringTableQ.strings[16]))
                && NumberUtils.isDigits(pageSizeField.getText().replace(DialogMessages.strings[758], StringTableQ.strings[16]))
                && NumberUtils.isDigits(ttlField.getText().replace(DialogMessages.strings[758], StringTableQ.strings[16]));
    }

    @Override
    protected void mouseClicked(int x, int y, int button) {
        super.mouseClicked(x, y, button);
        // Each box receives the click, and keyTyped then routes keys by whichever box reports
        // focus.
        nameField.mouseClicked(x, y, button);
        pageCountField.mouseClicked(x, y, button);
        pageSizeField.mouseClicked(x, y, button);
        ttlField.mouseClicked(x, y, button);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float tick) {
        this.renderBackground();
        // Each caption sits 12 pixels above what it labels. The name caption is at height/2 - 60
        // over the field at - 48, the numbers caption at height/2 over the boxes at + 12, and the
        // colour caption at + 38 over the slider at + 50.
        this.drawCenteredString(this.fontRenderer, AbilityKeys.strings[958], this.width / 2, 10, 0xFFFFFF);
        this.drawCenteredString(this.fontRenderer, AbilityKeys.strings[959], this.width / 2, this.height / 2 - 60, 0xFFFFFF);
        this.drawCenteredString(this.fontRenderer, AbilityKeys.strings[960], this.width / 2, this.height / 2, 0xFFFFFF);
        this.drawCenteredString(this.fontRenderer, AbilityKeys.strings[961], this.width / 2, this.height / 2 + 38, 0xFFFFFF);
        nameField.drawTextBox();
        pageCountField.drawTextBox();
        pageSizeField.drawTextBox();
        ttlField.drawTextBox();
        super.drawScreen(mouseX, mouseY, tick);
    }

    @Override
    public void onTick() {
        nameField.incrementUpdateCounter();
        pageCountField.incrementUpdateCounter();
        pageSizeField.incrementUpdateCounter();
        ttlField.incrementUpdateCounter();
    }

    @Override
    public boolean pausesGame() {
        return false;
    }

    @Override
    public void onGuiClosed() {
        savedName = nameField.getText();
    }

    private void saveEntry() {
        if(editedEntry == null) {
            String name = nameField.getText();
            // String.valueOf turns a null world name into the text "null" rather than failing.
            // Without an integrated server, the session user name is used.
            String author = minecraft.isIntegratedRunning() ?
                    String.valueOf(AbstractServer.getInstance().getWorld(0).getWorldInfo().getWorldName()) : minecraft.getSession().username;
            int pageCount = Integer.parseInt(pageCountField.getText());
            int pageSize = Integer.parseInt(pageSizeField.getText());
            int maxAge = Integer.parseInt(ttlField.getText());
            // New entries take the colour straight from the slider rather than from the color
            // field.
            int color = colorSlider.getSelectedColor();
            // The kind is the player's current dimension and cannot be changed for an existing entry.
            CacheKind cacheKind = CacheKind.fromValue(this.minecraft.world.dimension == -1 ? AttributeKeys.strings[0x3c5] : this.minecraft.world.dimension == 1 ? AttributeKeys.strings[0x3c6] : AttributeKeys.strings[0x3c4]);

            CacheEntry entry = new CacheEntry(
                    name,
                    author,
                    enabled,
                    pageCount,
                    pageSize,
                    maxAge,
                    color,
                    cacheKind,
                    cacheType
            );
            this.minecraft.serviceContainer.cacheManager.save(entry);
        }
        else {
            // Author and kind are final on CacheEntry, so an edit keeps the values set at
            // creation. Number parsing can throw here as in the create branch.
            editedEntry.setName(nameField.getText());
            editedEntry.setEnabled(enabled);
            int pageCount =  Integer.parseInt(pageCountField.getText());
            int pageSize = Integer.parseInt(pageSizeField.getText());
            int maxAge = Integer.parseInt(ttlField.getText());
            editedEntry.setPageCount(pageCount);
            editedEntry.setPageSize(pageSize);
            editedEntry.setMaxAge(maxAge);
            editedEntry.setType(cacheType);
            editedEntry.setColor(color);

            this.minecraft.serviceContainer.cacheManager.save(editedEntry);
        }
        // Both branches end by opening a new list screen, not parentScreen.
        this.minecraft.displayGuiScreen(new CacheListScreen());
    }
}
