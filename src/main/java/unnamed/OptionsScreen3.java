package unnamed;

/**
 * Options screen with fourteen keys in a seven-row, two-column grid, each a slider or a cycling
 * button whose id is its option's id, and tooltips drawn on hover. Clicking an option control
 * cycles its value by one step and refreshes its label. Done (id 200) saves the game settings and
 * returns to the parent screen.
 */
public class OptionsScreen3 extends GuiScreenBase {
   private final OptionsStore optionStore;
   protected String title;
   private final GuiScreenBase parentScreen;
   private final TooltipRenderer tooltipRenderer = new TooltipRenderer(this);
   private static final OptionKey[] options = new OptionKey[] {
      OptionKey.OPTIONS_ROW1_LEFT,
      OptionKey.OPTIONS_ROW1_RIGHT,
      OptionKey.OPTIONS_ROW2_LEFT,
      OptionKey.OPTIONS_ROW2_RIGHT,
      OptionKey.OPTIONS_ROW3_LEFT,
      OptionKey.OPTIONS_ROW3_RIGHT,
      OptionKey.OPTIONS_ROW4_LEFT,
      OptionKey.OPTIONS_ROW4_RIGHT,
      OptionKey.OPTIONS_ROW5_LEFT,
      OptionKey.OPTIONS_ROW5_RIGHT,
      OptionKey.OPTIONS_ROW6_LEFT,
      OptionKey.OPTIONS_ROW6_RIGHT,
      OptionKey.OPTIONS_ROW7_LEFT,
      OptionKey.OPTIONS_ROW7_RIGHT
   };

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
      // Drawn after the buttons so the tooltip appears on top.
      this.tooltipRenderer.onHover(mouseX, mouseY, this.buttons);
   }

   @Override
   protected void actionPerformed(Button button) {
      if (button.enabled) {
         // Only option controls have ids under 200, so Done never reaches this branch.
         if (button.id < 200 && button instanceof DataButton) {
            this.optionStore.cycleOption(((DataButton) button).getPayload(), 1);
            // Works because initGui gave each button its option's id.
            button.label = this.optionStore.getDisplayString(OptionKey.getById(button.id));
         }

         if (button.id == 200) {
            this.minecraft.gameSettings.saveOptions();
            this.minecraft.displayGuiScreen(this.parentScreen);
         }
      }
   }

   @Override
   public void initGui() {
      this.title = I18n2.translate(DialogMessages.strings[~0x7f23 & 0x49d7]);
      this.buttons.clear();

      for (int index = 0; index < options.length; index++) {
         OptionKey option = options[index];
         int x = this.width / 2 - 155 + index % 2 * 160;
         // Example with height 240: rows start at y 28 and step 21, so the seventh row sits at y
         // 154.
         int y = this.height / 6 + 21 * (index / 2) - 12;
         if (!option.isSlider()) {
            this.buttons.add(new OptionButton(option.getId(), x, y, option, this.optionStore.getDisplayString(option)));
         } else {
            this.buttons.add(new OptionSlider(option.getId(), x, y, option));
         }
      }

      // Done sits at height/6 + 179, below the last row of options.
      this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168 + 11, I18n2.translate(StringTableQ.strings[~0x5c74 & 0xde])));
   }

   public OptionsScreen3(GuiScreenBase parentScreen, OptionsStore optionStore) {
      this.parentScreen = parentScreen;
      this.optionStore = optionStore;
   }
}
