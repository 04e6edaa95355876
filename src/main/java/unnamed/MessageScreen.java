package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * Message screen that shows a title and a message wrapped to the screen width, with a single
 * button that returns to the parent screen. initGui re-wraps the message into lines, and
 * drawScreen draws them one font height apart below the title. onTick enables all buttons when the
 * countdown reaches zero.
 */
public class MessageScreen extends GuiScreenBase {
   private final String message;
   private int countdown;
   protected final String doneText;
   private final GuiScreenBase parentScreen;
   private final List lines = Lists.newArrayList();
   private final String title;

   @Override
   protected void actionPerformed(Button button) {
      // Any button press goes back to the parent screen.
      DisplayHelper.getGame().displayGuiScreen(this.parentScreen);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      drawCenteredString(this.fontRenderer, this.title, this.width / 2, 70, 16777215);
      int lineY = 90;

      for (Object text : this.lines) {
         drawCenteredString(this.fontRenderer, (String) text, this.width / 2, lineY, 16777215);
         lineY += this.fontRenderer.fontHeight;
      }

      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   @Override
   public void initGui() {
      this.buttons.add(new DataButton(0, this.width / 2 - 74, this.height / 6 + 96, this.doneText));
      // Lines are rebuilt on each layout so they follow the current width, wrapping 25 pixels in
      // from each side.
      this.lines.clear();
      this.lines.addAll(this.fontRenderer.wrapText(this.message, this.width - 50));
   }

   public MessageScreen(GuiScreenBase parentScreen, String title, String message) {
      this.parentScreen = parentScreen;
      this.title = title;
      this.message = message;
      this.doneText =
         I18n2.translate(StringTableQ.strings[0x58a & 0x2abe]);
   }

   @Override
   public void onTick() {
      super.onTick();
      // Because of the pre-decrement, the buttons are enabled on the tick where the count lands
      // exactly on zero.
      if (--this.countdown == 0) {
         Iterator it = this.buttons.iterator();

         while (it.hasNext()) {
            ((Button) it.next()).enabled = true;
         }
      }
   }
}
