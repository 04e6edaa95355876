package unnamed;

/**
 * Main options screen with ten keys in a five-row, two-column grid, each a slider or a cycling
 * button carrying its option's id, plus tooltips on hover. The button with id 210 saves the
 * settings and opens a confirmation screen with this screen as its listener. onConfirm resets all
 * game settings when the answer is yes and then shows this screen again. Done (id 200) saves and
 * returns to the parent screen.
 */
public class MainOptionsScreen extends GuiScreenBase implements ActionListener2 {
   private final TooltipRenderer tooltipRenderer = new TooltipRenderer(this);
   protected String title;
   private static final OptionKey[] options = new OptionKey[] {
      OptionKey.MAIN_ROW1_LEFT,
      OptionKey.MAIN_ROW1_RIGHT,
      OptionKey.MAIN_ROW2_LEFT,
      OptionKey.MAIN_ROW2_RIGHT,
      OptionKey.MAIN_ROW3_LEFT,
      OptionKey.MAIN_ROW3_RIGHT,
      OptionKey.MAIN_ROW4_LEFT,
      OptionKey.MAIN_ROW4_RIGHT,
      OptionKey.MAIN_ROW5_LEFT,
      OptionKey.MAIN_ROW5_RIGHT
   };
   private final GuiScreenBase parentScreen;
   private final OptionsStore optionStore;

   @Override
   public void initGui() {
      this.title = I18n2.translate(StringTable3.strings[~0x3cbc & 0x135f]);
      this.buttons.clear();

      for (int index = 0; index < options.length; index++) {
         OptionKey option = options[index];
         int x = this.width / 2 - 155 + index % 2 * 160;
         int y = this.height / 6 + 21 * (index / 2) - 12;
         if (!option.isSlider()) {
            OptionButton optionButton = new OptionButton(option.getId(), x, y, option, this.optionStore.getDisplayString(option));
            this.buttons.add(optionButton);
            // Every option button is enabled except the one for MAIN_ROW4_RIGHT, which is shown
            // but ignores clicks.
            optionButton.enabled = option != OptionKey.MAIN_ROW4_RIGHT;
         } else {
            this.buttons.add(new OptionSlider(option.getId(), x, y, option));
         }
      }

      // Placed 44 pixels above the Done button.
      this.buttons.add(new Button(210, this.width / 2 - 100, this.height / 6 + 168 + 11 - 44, I18n2.translate(StringTable3.strings[0x3b47 & 0x744])));
      this.buttons
         .add(
            new Button(
               200,
               this.width / 2 - 100,
               this.height / 6 + 168 + 11,
               I18n2.translate(StringTableQ.strings[0x1a9a & 0x5ee])
            )
         );
   }

   @Override
   protected void actionPerformed(Button button) {
      if (button.enabled) {
         // Cycles the option by one step, then relabels the button from its id.
         if (button.id < 200 && button instanceof DataButton) {
            this.optionStore.cycleOption(((DataButton) button).getPayload(), 1);
            button.label = this.optionStore.getDisplayString(OptionKey.getById(button.id));
         }

         if (button.id == 200) {
            this.minecraft.gameSettings.saveOptions();
            this.minecraft.displayGuiScreen(this.parentScreen);
         }

         if (button.id == 210) {
            // Saves first, so the current values are written before a possible reset.
            this.minecraft.gameSettings.saveOptions();
            // This screen is passed as the listener, so the answer comes back through onConfirm.
            ConfirmScreen2 confirmScreen = new ConfirmScreen2(
               this,
               I18n2.translate(StringTable3.strings[0x13c5 & 0x375]),
               StringTableQ.strings[0x1c & ~0x5fef],
               9999
            );
            this.minecraft.displayGuiScreen(confirmScreen);
         }
      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
      this.tooltipRenderer.onHover(mouseX, mouseY, this.buttons);
   }

   public MainOptionsScreen(GuiScreenBase parentScreen, OptionsStore optionStore) {
      this.parentScreen = parentScreen;
      this.optionStore = optionStore;
   }

   @Override
   public void onConfirm(boolean confirmed, int id) {
      if (confirmed) {
         this.minecraft.gameSettings.resetAll();
      }

      // This screen is shown again whether or not the reset was confirmed.
      this.minecraft.displayGuiScreen(this);
   }
}
