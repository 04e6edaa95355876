/*
 * Builds and runs an options menu: a two-column grid of option controls drawn from a fixed key
 * list, a block of buttons that open sub-screens, and a done button. initGui lays the buttons out
 * from the current width and height. actionPerformed either changes an option in the shared
 * settings store or saves the game settings and opens another screen. Every screen it opens is
 * given this screen as its parent, and all but one also get the same store, so going back returns
 * here with the same state. drawScreen paints the title and two footer strings, then the buttons,
 * then hover tooltips.
 */
package unnamed;

public class MainMenuScreen2 extends GuiScreenBase {

    private final TooltipRenderer buttonRenderer;
    private final OptionsStore settingsManager;
    private final GuiScreenBase parentScreen;
    protected String title =StringTable.strings[0x434f & 0x1f6d];
    /**
     * The order of this array fixes each control's place in the grid: entry i goes to column i % 2
     * and row i / 2, so the twelve entries fill six rows.
     */
    private static final OptionKey[] buttonTypes = new OptionKey[]{OptionKey.CHAT_ENABLED, OptionKey.PRESET, OptionKey.CHAT_SIZE, OptionKey.MAX_FRAMERATE, OptionKey.MASTER_VOLUME, OptionKey.FORCE_VANILLA, OptionKey.CURSOR_SKIN, OptionKey.USE_VSYNC, OptionKey.MOUSE_SENSITIVITY, OptionKey.AUTO_SAVE_ENABLED, OptionKey.HUD_LAYOUT, OptionKey.HUD_SCALE};
    /**
     * Returns the button's height field.
     */
    public static int getY(Button button) {
        return button.height;
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.enabled) {
            // Takes a snapshot of cursorSkin before the click is handled, so the check below can
            // tell whether the option change altered it.
            int i = this.settingsManager.cursorSkin;

            // Ids below 200 are option controls. Only a DataButton is acted on here: its payload
            // is passed to setOption with a step of 1, and its label is then read back from the
            // store using the OptionKey mapped from the button id.
            if (button.id < 200 && button instanceof DataButton) {
                this.settingsManager.setOption(((DataButton) button).getPayload(), 1);
                button.label = this.settingsManager.getOption(OptionKey.getById(button.id));
            }
            // Id 200 is the done button. It persists the settings before handing control back to
            // the parent screen.
            if (button.id == 200) {
                this.minecraft.gameSettings.saveOptions();
                this.minecraft.displayGuiScreen(this.parentScreen);
            }
            // When the click changed cursorSkin, the screen is set up again at the scaled width
            // and height from a fresh ResolutionScaler, so the layout matches the new setting.
            if (this.settingsManager.cursorSkin != i) {
                ResolutionScaler resolutionscaler = new ResolutionScaler(this.minecraft);
                int j = resolutionscaler.getWidth();
                int k = resolutionscaler.getHeight();
                this.setup(this.minecraft, j, k);
            }
            // Ids 201, 202, 211, 212 and 222 all follow the same pattern: save the settings, then
            // open a sub-screen that receives this screen and the shared store.
            if (button.id == 201) {
                this.minecraft.gameSettings.saveOptions();
                OptionsScreen3 optionsscreen = new OptionsScreen3(this, this.settingsManager);
                this.minecraft.displayGuiScreen(optionsscreen);
            }
            if (button.id == 202) {
                this.minecraft.gameSettings.saveOptions();
                OptionsScreen4 optionsscreen1 = new OptionsScreen4(this, this.settingsManager);
                this.minecraft.displayGuiScreen(optionsscreen1);
            }
            if (button.id == 211) {
                this.minecraft.gameSettings.saveOptions();
                DetailSettingsScreen videooptionsscreen = new DetailSettingsScreen(this, this.settingsManager);
                this.minecraft.displayGuiScreen(videooptionsscreen);
            }
            if (button.id == 212) {
                this.minecraft.gameSettings.saveOptions();
                AudioOptionsScreen soundoptionsscreen = new AudioOptionsScreen(this, this.settingsManager);
                this.minecraft.displayGuiScreen(soundoptionsscreen);
            }
            if (button.id == 222) {
                this.minecraft.gameSettings.saveOptions();
                MainOptionsScreen controlsscreen = new MainOptionsScreen(this, this.settingsManager);
                this.minecraft.displayGuiScreen(controlsscreen);
            }
            // Id 231 runs a chain of display checks. The first one that holds posts a message and
            // returns early, so OptionsScreen5 opens only when none of them hold. That screen is
            // built without the settings store.
            if (button.id == 231) {
                if (DisplayHelper.hasMultisample() || DisplayHelper.hasSamplerState()) {
                    DisplayHelper.postMessage(LocaleUtil.translateKey(StringTable.strings[~0x64a2 & 0x757]), LocaleUtil.translateKey(StringTable.strings[0x3d7 & ~0x5881]));
                    return;
                }

                if (DisplayHelper.isMultiCore()) {
                    DisplayHelper.postMessage(LocaleUtil.translateKey(StringTable.strings[~0x50a8 & 0x135f]), LocaleUtil.translateKey(StringTable.strings[~0x3c85 & 0x1358]));
                    return;
                }

                if (DisplayHelper.isFastRender()) {
                    DisplayHelper.postMessage(LocaleUtil.translateKey(StringTable.strings[0x359 & ~0x78a6]), LocaleUtil.translateKey(StringTable.strings[~0x7ca5 & 0x4ffe]));
                    return;
                }

                if (this.minecraft.serviceContainer.getService(MainScreen.class).isFullBright()) {
                    DisplayHelper.postMessage(StringTable.strings[0x4f5b & 0x23db], StringTable.strings[~0x3482 & 0x35e]);
                    return;
                }

                this.minecraft.gameSettings.saveOptions();
                OptionsScreen5 videooptionsscreen1 = new OptionsScreen5(this);
                this.minecraft.displayGuiScreen(videooptionsscreen1);
            }
        }
    }

    /**
     * Static helper that forwards to the given screen's drawTexturedRect, passing its arguments
     * through unchanged.
     */
    public static void renderOverlay(GuiScreenBase screen, int x, int y, int u, int v, int width, int height) {
        screen.drawTexturedRect(x, y, u, v, width, height);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        // Draws the title centred at y 15 in white (16777215 is 0xFFFFFF).
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
        String s =StringTable.strings[~0x5c22 & 0x1b5f];
        // Both footer strings sit 10 pixels above the bottom in grey (8421504 is 0x808080). The
        // first sits 2 pixels from the left edge. The second is right-aligned by subtracting its
        // measured width plus 2 from the screen width.
        drawString(this.fontRenderer, s, 2, this.height - 10, 8421504);
        String s1 =StringTable.strings[~0x7ca1 & 0x23df];
        int i = this.fontRenderer.getStringWidth(s1);
        drawString(this.fontRenderer, s1, this.width - i - 2, this.height - 10, 8421504);
        // The superclass draws the buttons first, so the tooltip pass that follows is painted over
        // them.
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.buttonRenderer.onHover(mouseX, mouseY, this.buttons);
    }

    /**
     * Parent and store are kept for the life of the screen; the tooltip renderer is bound to this
     * screen.
     */
    public MainMenuScreen2(GuiScreenBase screen, OptionsStore settings) {
        this.buttonRenderer = new TooltipRenderer(this);
        this.parentScreen = screen;
        this.settingsManager = settings;
    }

    @Override
    public void initGui() {
        // The title is replaced with a translated string here, so the field's initial value only
        // shows before initGui has run.
        this.title = I18n2.translate(StringTable.strings[0x1bce & ~0x5cb1]);
        // Clearing first keeps repeated initGui calls, such as after a resize, from adding
        // duplicate buttons.
        this.buttons.clear();
        for (int i = 0; i < buttonTypes.length; ++i) {
            OptionKey option = buttonTypes[i];
            // Example with width 400 and height 240: for i = 3, x = 200 - 155 + 160 = 205 and y =
            // 40 + 21 * 1 - 12 = 49.
            int j = this.width / 2 - 155 + i % 2 * 160;
            int k = this.height / 6 + 21 * (i / 2) - 12;
            // Slider options get a slider control. All other options get a button labelled with
            // the option's current value from the store.
            if (option.isSlider()) {
                this.buttons.add(new OptionSlider(option.getId(), j, k, option));
            } else {
                this.buttons.add(new OptionButton(option.getId(), j, k, option, this.settingsManager.getOption(option)));
            }
        }

        // This is the row just below the grid. With 12 keys it is height / 6 + 126 - 12, which is
        // 154 for a height of 240; the two rows after it fall at 175 and 196.
        int k2 = this.height / 6 + 21 * (buttonTypes.length / 2) - 12;
        int l = this.width / 2 - 155;
        this.buttons.add(new DataButton(231, l, k2, LocaleUtil.translateKey(StringTable.strings[~0x7cb0 & 0x2b4f])));
        l = this.width / 2 - 155 + 160;
        this.buttons.add(new DataButton(202, l, k2, LocaleUtil.translateKey(StringTable.strings[0x2b50 & ~0x688f])));
        k2 = k2 + 21;
        l = this.width / 2 - 155;
        this.buttons.add(new DataButton(201, l, k2, LocaleUtil.translateKey(StringTable.strings[0x3dd & 0x2b51])));
        l = this.width / 2 - 155 + 160;
        this.buttons.add(new DataButton(212, l, k2, LocaleUtil.translateKey(StringTable.strings[0x4353 & ~0x6ca9])));
        k2 = k2 + 21;
        l = this.width / 2 - 155;
        this.buttons.add(new DataButton(211, l, k2, LocaleUtil.translateKey(StringTable.strings[0x1353 & 0x4353])));
        l = this.width / 2 - 155 + 160;
        this.buttons.add(new DataButton(222, l, k2, LocaleUtil.translateKey(StringTable.strings[0x37d & ~0x182b])));
        // The done button is centred 200 wide at height / 6 + 179. That position is fixed and does
        // not follow the grid size.
        this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168 + 11, I18n2.translate(StringTableQ.strings[0x18e & 0x4eca])));
    }

    /**
     * Returns the button's width field.
     */
    public static int getX(Button button) {
        return button.width;
    }
}
