/*
 * Detail settings screen laid out like the other option screens, with eighteen keys in a nine-row,
 * two-column grid. Each key gets a slider or a cycling button whose id is its option's id. Below
 * the grid, two small buttons call the game settings' setFlag with true or with false, and a Done
 * button saves and returns to the parent screen. After any enabled click, the screen is set up
 * again at the current scaled size.
 */
package unnamed;

public class DetailSettingsScreen extends GuiScreenBase {
   private final OptionsStore optionStore;
   private static final OptionKey[] options = new OptionKey[] {
      OptionKey.DETAIL_ROW1_LEFT,
      OptionKey.DETAIL_ROW1_RIGHT,
      OptionKey.DETAIL_ROW2_LEFT,
      OptionKey.DETAIL_ROW2_RIGHT,
      OptionKey.DETAIL_ROW3_LEFT,
      OptionKey.DETAIL_ROW3_RIGHT,
      OptionKey.DETAIL_ROW4_LEFT,
      OptionKey.DETAIL_ROW4_RIGHT,
      OptionKey.DETAIL_ROW5_LEFT,
      OptionKey.DETAIL_ROW5_RIGHT,
      OptionKey.DETAIL_ROW6_LEFT,
      OptionKey.DETAIL_ROW6_RIGHT,
      OptionKey.DETAIL_ROW7_LEFT,
      OptionKey.DETAIL_ROW7_RIGHT,
      OptionKey.DETAIL_ROW8_LEFT,
      OptionKey.DETAIL_ROW8_RIGHT,
      OptionKey.DETAIL_ROW9_LEFT,
      OptionKey.DETAIL_ROW9_RIGHT };
   protected String title;
   private final GuiScreenBase parentScreen;

   public DetailSettingsScreen(GuiScreenBase parentScreen, OptionsStore optionStore) {
      this.parentScreen = parentScreen;
      this.optionStore = optionStore;
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   @Override
   protected void actionPerformed(Button button) {
      if (button.enabled) {
         // Option controls have ids under 200, so buttons 200, 210 and 211 fall through to the
         // checks below.
         if (button.id < 200 && button instanceof DataButton) {
            this.optionStore.cycleOption(((DataButton) button).getPayload(), 1);
            button.label = this.optionStore.getDisplayString(OptionKey.getById(button.id));
         }

         if (button.id == 200) {
            this.minecraft.gameSettings.saveOptions();
            this.minecraft.displayGuiScreen(this.parentScreen);
         }

         if (button.id == 210) {
            this.minecraft.gameSettings.setFlag(true);
         }

         if (button.id == 211) {
            this.minecraft.gameSettings.setFlag(false);
         }

         // Runs after every enabled click, Done included, and passes a freshly computed scaled
         // width and height to setup.
         ResolutionScaler scaler = new ResolutionScaler(this.minecraft);
         this.setup(this.minecraft, scaler.getWidth(), scaler.getHeight());
      }
   }

   @Override
   public void initGui() {
      this.title = I18n2.translate(StringTableQ.strings[0x2cd7 & 0x2af]);
      this.buttons.clear();

      for (int index = 0; index < options.length; index++) {
         OptionKey option = options[index];
         int x = this.width / 2 - 155 + index % 2 * 160;
         // Example with height 240: the first row is at y 28 and the ninth at y 196, above the
         // bottom buttons at y 219.
         int y = this.height / 6 + 21 * (index / 2) - 12;
         if (!option.isSlider()) {
            this.buttons.add(new OptionButton(option.getId(), x, y, option, this.optionStore.getDisplayString(option)));
         } else {
            this.buttons.add(new OptionSlider(option.getId(), x, y, option));
         }
      }

      // The two 70-wide buttons share the left half, one at width/2 - 155 and the other 80 pixels
      // further right.
      this.buttons
         .add(new Button(210, this.width / 2 - 155, this.height / 6 + 168 + 11, 70, 20, LocaleUtil.translateKey(StringTableQ.strings[~0x7f77 & 0x299c])));
      this.buttons
         .add(
            new Button(
               211, this.width / 2 - 155 + 80, this.height / 6 + 168 + 11, 70, 20, LocaleUtil.translateKey(StringTableQ.strings[0x1289 & 0x418f])
            )
         );
      // Done is a DataButton, but its id of 200 keeps it out of the option-cycling branch.
      this.buttons.add(new DataButton(200, this.width / 2 + 5, this.height / 6 + 168 + 11, I18n2.translate(StringTableQ.strings[0x48a & 0xce])));
   }
}
