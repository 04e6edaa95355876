/*
 * Screen for choosing the game's language. It shares its OptionsStore, LanguageManager and two
 * buttons with a PackSelectionList, which reads the current selection and relabels the buttons
 * after a pick. initGui creates the buttons and the list. drawScreen draws the list, then two
 * centred strings, then the buttons, and the mouse wheel is forwarded to the list.
 */
package unnamed;

public class WorldSelectScreen extends GuiScreenBase {
   /**
    * Package-visible so the list can relabel these buttons after a language change.
    */
   OptionButton useButton;
   final OptionsStore packManager;
   OptionButton backButton;
   private PackSelectionList packList;
   protected GuiScreenBase parentScreen;
   final LanguageManager selection;

   public void onGuiClosed() {
      // Resets every key binding's state when the screen closes.
      KeyBinding.resetAllStates();
   }

   public WorldSelectScreen(GuiScreenBase screen, OptionsStore settings, LanguageManager languages) {
      this.parentScreen = screen;
      this.packManager = settings;
      this.selection = languages;
   }

   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      // Drawn first; the list's prepareSlots paints the background, so the text and buttons drawn
      // afterwards appear over it.
      this.packList.draw(mouseX, mouseY);
      this.drawCenteredString(this.fontRenderer, TextUtil.translate(ExtraStringTable.strings[~5651 & 1444]), this.width / 2, 16, 16777215);
      this.drawCenteredString(this.fontRenderer, StringTable.strings[2815 & 255] + TextUtil.translate(AbilityKeys.strings[703 & 18107]) + ExtraStringTable.strings[92 & ~28326], this.width / 2, this.height - 56, 8421504);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   protected void actionPerformed(Button e1) {
      // Presses on disabled buttons are ignored.
      if(e1.enabled) {
         switch(e1.id) {
         case 5:
            break;
         case 6:
            this.minecraft.displayGuiScreen(this.parentScreen);
            break;
         case 100:
            if(e1 instanceof OptionButton) {
               // Sets the button's option with value 1 and relabels the button. It then re-runs
               // setup with the scaled width and height from ResolutionScaler.
               this.packManager.setOptionValue(((OptionButton)e1).getPayload(), 1);
               e1.label = this.packManager.getOptionLabel(OptionKey.SIMPLIFIED);
               ResolutionScaler scaler = new ResolutionScaler(this.minecraft);
               int width = scaler.getWidth();
               int height = scaler.getHeight();
               this.setup(this.minecraft, width, height);
            }
            break;
         default:
            // Any other id goes to the list's onKeyPress.
            this.packList.onKeyPress(e1);
         }

      }
   }

   public void initGui() {
      this.buttons.add(this.useButton = new OptionButton(100, this.width / 2 - 155, this.height - 38, OptionKey.SIMPLIFIED, this.packManager.getOptionLabel(OptionKey.SIMPLIFIED)));
      this.buttons.add(this.backButton = new OptionButton(6, this.width / 2 - 155 + 160, this.height - 38, TextUtil.translate(ExtraStringTable.strings[2446 & 8378])));
      this.packList = new PackSelectionList(this, this.minecraft);
      this.packList.setKeys(7, 8);
   }

   public void handleMouseInput() {
      super.handleMouseInput();
      // The wheel is handed to the list after the base input handling.
      this.packList.handleMouseWheel();
   }
}
