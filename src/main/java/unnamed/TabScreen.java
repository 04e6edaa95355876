/*
 * Statistics screen with four list panels, switched with buttons along the bottom. initGui sets
 * loading and requests stats. The first onTipsChanged after that builds the panels, then the
 * buttons, and shows the first panel. createPanels has to run before initButtons, because
 * initButtons disables the buttons of panels with no rows. While loaded, mouse input and unknown
 * button ids go to the current panel. The panels draw their header buttons and icon backgrounds
 * through drawQuad and drawItemIcon.
 */
package unnamed;

public class TabScreen extends GuiScreenBase implements ScreenListener {

   protected final GuiScreenBase parentScreen;
   protected String title = StringTable3.strings[0x1f5 & 0x553f];
   private boolean loading = true;
   /**
    * Stats source read by the panels, for example by SortableList.drawCellText.
    */
   final StatTracker mapData;
   private StatListPanel displayTab;
   private ItemSlotsTabA graphicsTab;
   private ItemSlotsTabB audioTab;
   private StatListGui controlsTab;
   /**
    * Panel that receives drawing and mouse input. It stays null until onTipsChanged sets it.
    */
   private SlotScrollList currentPanel;


   public TabScreen(GuiScreenBase parentScreen, StatTracker mapData) {
      this.parentScreen = parentScreen;
      this.mapData = mapData;
   }

   @Override
   public void initGui() {
      this.title = TextUtil.translate(StringTable3.strings[0x6136 & 0xdf6]);
      // Every initGui call sends a new request and shows the loading view until the next
      // onTipsChanged.
      this.loading = true;
      this.minecraft.getIntegratedWorld().sendPacket(new ItemHolder(ClientStatus.REQUEST_STATS));
   }

   @Override
   public void handleMouseInput() {
      super.handleMouseInput();
      // Mouse input reaches a panel only once one has been chosen.
      if(this.currentPanel != null) {
         this.currentPanel.handleMouseInput();
      }

   }

   public void initButtons() {
      this.buttons.add(new Button(0, this.width / 2 + 4, this.height - 28, 150, 20, TextUtil.translate(StringTableQ.strings[0x208f & ~0x6935])));
      this.buttons.add(new Button(1, this.width / 2 - 160, this.height - 52, 80, 20, TextUtil.translate(StringTable3.strings[~0x7ec8 & 0x6177])));
      Button graphicsButton;
      this.buttons.add(graphicsButton = new Button(2, this.width / 2 - 80, this.height - 52, 80, 20, TextUtil.translate(StringTable3.strings[0x71b9 & ~0x7ec3])));
      Button audioButton;
      this.buttons.add(audioButton = new Button(3, this.width / 2, this.height - 52, 80, 20, TextUtil.translate(StringTable3.strings[0x373d & 0x1f9])));
      Button controlsButton;
      this.buttons.add(controlsButton = new Button(4, this.width / 2 + 80, this.height - 52, 80, 20, TextUtil.translate(StringTable3.strings[0x233a & 0x557a])));
      // A tab with no rows cannot be selected; its button stays disabled.
      if(this.graphicsTab.getSlotCount() == 0) {
         graphicsButton.enabled = false;
      }

      if(this.audioTab.getSlotCount() == 0) {
         audioButton.enabled = false;
      }

      if(this.controlsTab.getSlotCount() == 0) {
         controlsButton.enabled = false;
      }

   }

   @Override
   protected void actionPerformed(Button button) {
      // Disabled buttons are ignored. Ids above 4 are passed to the current panel.
      if(button.enabled) {
         if(button.id == 0) {
            this.minecraft.displayGuiScreen(this.parentScreen);
         } else if(button.id == 1) {
            this.currentPanel = this.displayTab;
         } else if(button.id == 3) {
            this.currentPanel = this.audioTab;
         } else if(button.id == 2) {
            this.currentPanel = this.graphicsTab;
         } else if(button.id == 4) {
            this.currentPanel = this.controlsTab;
         } else {
            this.currentPanel.onKeyPress(button);
         }

      }
   }

   @Override
   public void onTipsChanged() {
      if(this.loading) {
         this.createPanels();
         this.initButtons();
         this.currentPanel = this.displayTab;
         this.loading = false;
      }

   }

   @Override
   public boolean pausesGame() {
      return !this.loading;
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      if(this.loading) {
         this.renderBackground();
         this.drawCenteredString(this.fontRenderer, TextUtil.translate(DialogMessages.strings[~0x6dc8 & 0x43df]), this.width / 2, this.height / 2, 16777215);
         this.drawCenteredString(this.fontRenderer, TIPS[(int)(GameClient.getSystemTime() / 150L % (long)TIPS.length)], this.width / 2, this.height / 2 + this.fontRenderer.fontHeight * 2, 16777215);
      } else {
         // The panel is drawn first, then the title and the base drawing on top.
         this.currentPanel.draw(mouseX, mouseY);
         this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 20, 16777215);
         super.drawScreen(mouseX, mouseY, partialTicks);
      }
   }

   /**
    * Draws an 18 x 18 quad from shadowTexture. Texture coordinates are pixel offsets times 1/128,
    * so textureX 18 maps to u 0.140625 to 0.28125. Vertices go bottom-left, bottom-right,
    * top-right, then top-left.
    */
   final void drawQuad(int x, int y, int textureX, int textureY) {
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getRenderManager().bindTexture(shadowTexture);
      VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
      VertexBuilder builder = holder.getBuffer();
      builder.begin(7, VertexFormats.POSITION_TEX);
      builder.addVertex((double) x, (double)(y + 18), (double) this.zLevel).setTexCoord((float) textureX * 0.0078125F, ((float)textureY + 18.0F) * 0.0078125F).nextVertex();
      builder.addVertex((double)(x + 18), (double)(y + 18), (double) this.zLevel).setTexCoord(((float)textureX + 18.0F) * 0.0078125F, ((float)textureY + 18.0F) * 0.0078125F).nextVertex();
      builder.addVertex((double)(x + 18), (double) y, (double) this.zLevel).setTexCoord(((float)textureX + 18.0F) * 0.0078125F, (float)textureY * 0.0078125F).nextVertex();
      builder.addVertex((double) x, (double) y, (double) this.zLevel).setTexCoord((float) textureX * 0.0078125F, (float)textureY * 0.0078125F).nextVertex();
      holder.flushBuffer();
   }

   private void drawBackgroundTile(int x, int y) {
      this.drawQuad(x, y, 0, 0);
   }

   /**
    * Draws the tile background offset by 1 pixel and the item offset by 2. GUI lighting and depth
    * are on only while the item is rendered.
    */
   void drawItemIcon(int x, int y, Item item) {
      this.drawBackgroundTile(x + 1, y + 1);
      GlStateManager.enableDepth();
      LightingSetup.applyGuiLighting();
      this.minecraft.getGuiRenderer().renderInGui(new ItemStack(item, 1, 0), x + 2, y + 2);
      LightingSetup.disableLighting();
      GlStateManager.disableDepth();
   }

   public void createPanels() {
      this.displayTab = new StatListPanel(this, this.minecraft);
      this.displayTab.setKeys(1, 1);
      this.audioTab = new ItemSlotsTabB(this, this.minecraft);
      this.audioTab.setKeys(1, 1);
      this.graphicsTab = new ItemSlotsTabA(this, this.minecraft);
      this.graphicsTab.setKeys(1, 1);
      this.controlsTab = new StatListGui(this, this.minecraft);
      this.controlsTab.setKeys(1, 1);
   }
}
