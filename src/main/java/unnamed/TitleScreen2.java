/*
 * Menu screen for a running world. Its buttons either close the menu and call releaseMouse, leave
 * the world, or open option, stat-style and world screens. initGui builds the buttons by id, and
 * actionPerformed dispatches on that id. Each frame the screen draws either a spinning logo or a
 * translated heading, depending on a game-state flag.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TitleScreen2 extends GuiScreenBase {
   private final ResourceLocation rotatingLogoTexture = new ResourceLocation(StringTable4.strings[1751 & 21055]);
   private final ResourceLocation logoTexture = new ResourceLocation(StringTableQ.strings[1435 & 411]);
   /**
    * Drives the logo rotation; drawSpinningLogo restarts it whenever it is not running, so the
    * spin repeats.
    */
   private final CosineFade spinTimer = new CosineFade(4000L);

   public void initGui() {
      this.buttons.clear();
      // Shifts every button 16 pixels up from its nominal row.
      byte arbitraryYOffset = -16;
      // Added first so that buttons.get(0) on the next line is this id 1 button. Its label is
      // swapped when no integrated server is active.
      this.buttons.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + arbitraryYOffset, TextUtil.translate(AttributeKeys.strings[18172 & ~29987])));
      if(!this.minecraft.isIntegratedServerActive()) {
         this.buttons.get(0).label = TextUtil.translate(AttributeKeys.strings[4831 & ~13570]);
      }

      this.buttons.add(new Button(4, this.width / 2 - 100, this.height / 4 + 24 + arbitraryYOffset, TextUtil.translate(AttributeKeys.strings[9951 & 734])));
      // Ids 0 and 7 share one row as two 98-wide halves, at centre - 100 and centre + 2, with a
      // 4-pixel gap between them.
      this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + arbitraryYOffset, 98, 20, TextUtil.translate(AttributeKeys.strings[735 & 5887])));
      // The same condition is checked again in actionPerformed, so the label and the click result
      // follow one rule.
      boolean canOpenToPublic = this.minecraft.isIntegratedRunning() && !this.minecraft.getIntegratedServer().isLanOpened();
      this.buttons.add(new Button(7, this.width / 2 + 2, this.height / 4 + 96 + arbitraryYOffset, 98, 20, canOpenToPublic?TextUtil.translate(AttributeKeys.strings[998 & ~26911]):TextUtil.translate(AttributeKeys.strings[739 & 993])));
      this.buttons.add(new Button(5, this.width / 2 - 100, this.height / 4 + 48 + arbitraryYOffset, 98, 20, TextUtil.translate(DialogMessages.strings[669 & 8728])));
      this.buttons.add(new Button(6, this.width / 2 + 2, this.height / 4 + 48 + arbitraryYOffset, 98, 20, TextUtil.translate(StringTable3.strings[8503 & 2422])));
      this.buttons.add(new Button(8, this.width / 2 - 100, this.height / 4 + 72 + arbitraryYOffset, TextUtil.translate(AttributeKeys.strings[8934 & 1770])));
   }

   protected void actionPerformed(Button e) {
      switch(e.id) {
      case 0:
         this.minecraft.displayGuiScreen(new OptionsScreen7(this, this.minecraft.gameSettings));
         break;
      case 1:
         // Read before the world is disconnected and unloaded, so the choice of next screen uses
         // the state at click time.
         boolean wasIntegratedServerActive = this.minecraft.isIntegratedServerActive();
         // Disabled before the disconnect so the same button cannot fire again.
         e.enabled = false;
         this.minecraft.currentWorld.disconnect();
         this.minecraft.loadWorld((ClientWorld)null);
         this.minecraft.displayGuiScreen(wasIntegratedServerActive?new TitleScreen():new BookBrowserGui(new TitleScreen()));
         this.minecraft.serviceContainer.getEventBus().post(new StartupEvent());
      case 2:
      case 3:
      default:
         break;
      case 4:
         // Closes the menu by showing no screen, then calls releaseMouse.
         this.minecraft.displayGuiScreen((GuiScreenBase)null);
         this.minecraft.releaseMouse();
         break;
      case 5:
         this.minecraft.displayGuiScreen(new MapScreen(this, this.minecraft.world.getStatTracker()));
         break;
      case 6:
         this.minecraft.displayGuiScreen(new TabScreen(this, this.minecraft.world.getStatTracker()));
         break;
      case 7:
         // If the integrated server runs and is not LAN-open, id 7 opens CreateWorldScreen2;
         // otherwise it opens SettingsScreen.
         if(this.minecraft.isIntegratedRunning() && !this.minecraft.getIntegratedServer().isLanOpened()) {
            this.minecraft.displayGuiScreen(new CreateWorldScreen2(this));
         } else {
            this.minecraft.displayGuiScreen(new SettingsScreen(null));
         }
         break;
      case 8:
         this.minecraft.displayGuiScreen(new BookBrowserGui(null));
      }

   }

   public void onTick() {
      super.onTick();
   }

   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.renderBackground();
      // Checked every frame, so toggling the flag switches between the logo and the text heading
      // immediately.
      if(this.minecraft.serviceContainer.componentManager.gameState.titleLabel.getBoolean()) {
         this.drawSpinningLogo(this.width);
      } else {
         this.drawCenteredString(this.fontRenderer, TextUtil.translate(AttributeKeys.strings[759 & 2787]), this.width / 2, 40, 16777215);
      }

      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   private void drawSpinningLogo(double width) {
      if(!this.spinTimer.isRunning()) {
         this.spinTimer.reset();
         this.spinTimer.start();
      }

      float logoW = 18.0F;
      // The logo origin sits logoW to the left of the horizontal centre.
      double logoX = width / 2.0D - logoW;
      // Placed logoW + 32 = 50 pixels above the second button, the id 4 button. For example,
      // height 240 puts that button at 60 + 24 - 16 = 68, so logoY = 18. With two buttons or fewer
      // the logo goes to -100.
      double logoY = this.buttons.size() > 2?(double)(this.buttons.get(1).y - logoW - 32.0F):-100.0D;
      GL11.glPushMatrix();
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glTranslatef((float)logoX, (float)logoY, 1.0F);
      // rotate around the logo's centre
      GL11.glTranslatef(logoW, logoW, logoW);
      // The fade value scales a half turn about the z axis.
      GL11.glRotatef(180.0F * this.spinTimer.getValue(), 0.0F, 0.0F, 1.0F);
      GL11.glTranslatef(-logoW, -logoW, -logoW);
      // The rotating layer is drawn at the translated origin inside the pushed matrix. The static
      // logo is drawn after the pop, at the absolute position and unrotated, on top of it.
      DrawUtils2.drawTexturedQuad(this.rotatingLogoTexture, logoW, 0.0F, 0.0F);
      GL11.glPopMatrix();
      DrawUtils2.drawTexturedQuad(this.logoTexture, logoW, (float)logoX, (float)logoY);
   }
}
