package unnamed;

/**
 * Skin customisation: one button per outer skin layer (cape, jacket, sleeves, trouser legs,
 * hat), in two columns, each showing and toggling whether that layer is shown. Done saves the
 * options and returns to the parent screen.
 */
public class SkinScreen extends GuiScreenBase {
    private final GuiScreenBase parentScreen;
    private final OptionsStore settings;

    public SkinScreen(GuiScreenBase parentScreen, OptionsStore settings) {
        this.parentScreen = parentScreen;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        // A part's button id is its ordinal.
        int row = 0;
        for (SkinPart part : SkinPart.values()) {
            this.buttons.add(new Button(part.ordinal(), this.width / 2 - 155 + part.ordinal() % 2 * 160, this.height / 6 + 24 * (part.ordinal() / 2), 150, 20, this.getLabel(part)));
            row = part.ordinal() / 2 + 1;
        }
        this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 24 * row, TextUtil.translate(ExtraStringTable.strings[0x8a])));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 200) {
            this.settings.saveOptions();
            this.minecraft.displayGuiScreen(this.parentScreen);
        } else if (button.id >= 0 && button.id < SkinPart.values().length) {
            SkinPart part = SkinPart.values()[button.id];
            this.settings.toggleSkinFlag(part);
            button.label = this.getLabel(part);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.renderBackground();
        this.drawCenteredString(this.fontRenderer, TextUtil.translate(StringTable3.strings[0x39f]), this.width / 2, 20, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private String getLabel(SkinPart part) {
        String state = this.settings.getSkinFlags().contains(part) ? TextUtil.translate(ShaderStrings.strings[0x3b4]) : TextUtil.translate(ShaderStrings.strings[0x3b5]);
        return TextUtil.translate(DialogMessages.strings[0x3bc] + part.getName()) + AttributeKeys.strings[0x1aa] + state;
    }
}
