/*
 * Audio settings screen that lays its seven option keys out in a two-column grid, with a slider or
 * a cycling button for each key, plus a Done button. initGui builds the buttons, and
 * actionPerformed cycles an option and relabels its button. Done saves the game settings and
 * returns to the screen this one was opened from. Each option button's id is its option's id,
 * which is how the click handler finds the key again.
 */
package unnamed;

public class AudioOptionsScreen extends GuiScreenBase {
   /**
    * Order sets grid position: even indexes go in the left column and odd ones in the right, so
    * the seventh key sits alone in the last row.
    */
   private static final OptionKey[] options = new OptionKey[] {
      OptionKey.AUDIO_ROW1_LEFT,
      OptionKey.AUDIO_ROW1_RIGHT,
      OptionKey.AUDIO_ROW2_LEFT,
      OptionKey.AUDIO_ROW2_RIGHT,
      OptionKey.AUDIO_ROW3_LEFT,
      OptionKey.AUDIO_ROW3_RIGHT,
      OptionKey.AUDIO_ROW4_LEFT
   };
   private final GuiScreenBase parentScreen;
   private final TooltipRenderer tooltipRenderer = new TooltipRenderer(this);
   private final OptionsStore optionStore;
   protected String title;

   @Override
   protected void actionPerformed(Button button) {
      if (button.enabled) {
         // Ids below 200 belong to option controls and Done uses 200, so the two branches never
         // both run.
         if (button.id < 200 && button instanceof DataButton) {
            this.optionStore.cycleOption(((DataButton) button).getPayload(), 1);
            // The key is looked up by button id, which initGui set to the option's id.
            button.label = this.optionStore.getDisplayString(OptionKey.getById(button.id));
         }

         if (button.id == 200) {
            this.minecraft.gameSettings.saveOptions();
            this.minecraft.displayGuiScreen(this.parentScreen);
         }
      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
      // Called after the buttons are drawn so the tooltip sits over them.
      this.tooltipRenderer.onHover(mouseX, mouseY, this.buttons);
   }

   public AudioOptionsScreen(GuiScreenBase parentScreen, OptionsStore optionStore) {
      this.parentScreen = parentScreen;
      this.optionStore = optionStore;
   }

   @Override
   public void initGui() {
      this.title = I18n2.translate(MessageKeys.strings[~0x6eb8 & 0x6947]);
      this.buttons.clear();

      for (int index = 0; index < options.length; index++) {
         OptionKey option = options[index];
         // Example with width 320: index 0 gets x 5 and index 1 gets x 165, while y steps 21 for
         // each row of two.
         int x = this.width / 2 - 155 + index % 2 * 160;
         int y = this.height / 6 + 21 * (index / 2) - 12;
         if (!option.isSlider()) {
            OptionButton optionButton = new OptionButton(option.getId(), x, y, option, this.optionStore.getDisplayString(option));
            this.buttons.add(optionButton);
            if (option == OptionKey.AUDIO_ROW1_LEFT) {
               // This key's button is shown but stays disabled, so actionPerformed ignores clicks
               // on it.
               optionButton.enabled = false;
            }
         } else {
            this.buttons.add(new OptionSlider(option.getId(), x, y, option));
         }
      }

      this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168 + 11, I18n2.translate(StringTableQ.strings[~0x1675 & 0xaa])));
   }
}
