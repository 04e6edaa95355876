/*
 * Shows a fixed text screen with a centred title, eight lines of table strings and two buttons.
 * Button 0 opens a new TitleScreen and button 1 stops the game. Key presses are ignored by the
 * empty keyTyped override.
 */
package unnamed;

public class InfoScreen2 extends GuiScreenBase {
   public void initGui() {
      // Cleared first so that calling initGui again does not stack a second pair of buttons.
      this.buttons.clear();
      // Both buttons share the row at height/4 + 132, starting at centre - 155 and centre + 5,
      // which places them 160 pixels apart.
      this.buttons.add(new OptionButton(0, this.width / 2 - 155, this.height / 4 + 120 + 12, TextUtil.translate(StringTableQ.strings[17902 & 958])));
      this.buttons.add(new OptionButton(1, this.width / 2 - 155 + 160, this.height / 4 + 120 + 12, TextUtil.translate(StringTableQ.strings[25519 & ~31296])));
   }

   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      this.drawCenteredString(this.fontRenderer, StringTableQ.strings[433 & 25008], this.width / 2, this.height / 4 - 60 + 20, 16777215);
      // Body lines are placed relative to height/4 - 60 at offsets 60, 78, 87, 96, 114, 123, 132
      // and 141. The lines are 9 pixels apart, with 18-pixel gaps after the first and fourth lines
      // to split them into groups.
      this.drawString(this.fontRenderer, StringTableQ.strings[~11784 & 1457], this.width / 2 - 140, this.height / 4 - 60 + 60, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[8634 & 1011], this.width / 2 - 140, this.height / 4 - 60 + 78, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[435 & ~14852], this.width / 2 - 140, this.height / 4 - 60 + 87, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[8628 & 4020], this.width / 2 - 140, this.height / 4 - 60 + 96, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[~32264 & 2493], this.width / 2 - 140, this.height / 4 - 60 + 114, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[~23561 & 2486], this.width / 2 - 140, this.height / 4 - 60 + 123, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[10679 & 1535], this.width / 2 - 140, this.height / 4 - 60 + 132, 10526880);
      this.drawString(this.fontRenderer, StringTableQ.strings[17848 & 6652], this.width / 2 - 140, this.height / 4 - 60 + 141, 10526880);
      // Called last so the buttons are painted over the text.
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   protected void keyTyped(char typedChar, int keyCode) {
   }

   protected void actionPerformed(Button e) {
      if(e.id == 0) {
         this.minecraft.displayGuiScreen(new TitleScreen());
      } else if(e.id == 1) {
         this.minecraft.stopRunning();
      }

   }
}
