package unnamed;

import java.util.List;

/**
 * Shown when the connection to a server ends: a title, the reason wrapped to the screen width,
 * and a button back to the screen the player came from.
 */
public class DisconnectedScreen extends GuiScreenBase {
   private final GuiScreenBase parentScreen;
   private final String title;
   private final TextComponent reason;
   private List<String> lines;
   private int textHeight;

   public DisconnectedScreen(GuiScreenBase parentScreen, String titleKey, TextComponent reason) {
      this.parentScreen = parentScreen;
      this.title = I18n2.translate(titleKey);
      this.reason = reason;
   }

   @Override
   public void initGui() {
      this.buttons.clear();
      // The reason keeps its formatting and wraps with a 50 px margin.
      this.lines = this.fontRenderer.wrapText(this.reason.getText(), this.width - 50);
      this.textHeight = this.lines.size() * this.fontRenderer.fontHeight;
      this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 2 + this.textHeight / 2 + this.fontRenderer.fontHeight, 200, 20, I18n2.translate(LabelStrings.strings[0x147])));
   }

   @Override
   protected void actionPerformed(Button button) {
      if (button.id == 0) {
         this.minecraft.displayGuiScreen(this.parentScreen);
      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      drawCenteredString(this.fontRenderer, this.title, this.width / 2, this.height / 2 - this.textHeight / 2 - this.fontRenderer.fontHeight * 2, 11184810);
      int lineY = this.height / 2 - this.textHeight / 2;

      for (String line : this.lines) {
         drawCenteredString(this.fontRenderer, line, this.width / 2, lineY, 16777215);
         lineY += this.fontRenderer.fontHeight;
      }

      super.drawScreen(mouseX, mouseY, partialTicks);
   }
}
