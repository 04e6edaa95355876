/*
 * Shows a pannable, zoomable grid map of achievements, linked to their parents by lines. Until
 * onTipsChanged clears loading, drawScreen shows only a waiting message and a rotating tip, and
 * input is ignored. After that, drawScreen turns mouse drags and the wheel into changes to the
 * view position and zoom. onTick eases scrollX/scrollY towards targetX/targetY once per tick.
 * drawMapTiles blends prevX/scrollX by partialTicks and draws the background tiles, the connector
 * lines, the icons and the panel frame, then the tooltip of the achievement under the mouse.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.input.Mouse;

public class MapScreen extends GuiScreenBase implements ScreenListener {

   /**
    * Screen shown again when the button with id 1 is pressed.
    */
   protected GuiScreenBase parentScreen;
   /**
    * Map units per screen pixel. drawScreen keeps it between 1 and 2 in steps of 0.25, and
    * drawMapTiles scales the map by 1 / zoom, so 2 shows twice the area at half size.
    */
   protected float zoom = 1.0F;
   private boolean loading = true;
   /**
    * Mouse position recorded on the previous frame of a drag, used to get the per-frame mouse
    * movement.
    */
   protected int dragStartX;
   protected int dragStartY;
   /**
    * View positions in map units: scroll is the current one, prev is its value one tick earlier
    * for interpolation, and target is where onTick moves scroll.
    */
   protected double scrollX;
   protected double scrollY;
   protected double prevX;
   protected double prevY;
   protected double targetX;
   protected double targetY;
   /**
    * View bounds in map units, 24 per grid cell; for example minGridX = -5 gives minX = -232.
    * targetX and the drawn position are kept in [minX, maxX - 1].
    */
   private static final int maxX = Achievements.maxGridX * 24 - 77;
   private static final int maxY = Achievements.maxGridY * 24 - 77;
   private static final int minX = Achievements.minGridX * 24 - 112;
   private static final int minY = Achievements.minGridY * 24 - 112;
   protected int panelWidth = 256;
   protected int panelHeight = 202;
   /**
    * 0 while no drag is in progress and 1 once a press has started inside the map area.
    */
   private int dragState;
   private final StatTracker mapData;
   private static final ResourceLocation mapTexture = new ResourceLocation(DialogMessages.strings[~0x7da3 & 0x373c]);
   /** Draws the achievements' item icons. */
   private EntityCrashDetails renderer;


   public MapScreen(GuiScreenBase parentScreen, StatTracker mapData) {
      this.parentScreen = parentScreen;
      this.mapData = mapData;
      // Starts all three positions so the root achievement sits near the middle of a 141-unit
      // view; a root at gridX 0, gridY 0 gives x = -82 and y = -70.
      int viewWidth = 141;
      int viewHeight = 141;
      this.targetX = this.scrollX = this.prevX = (double)(Achievements.achievementRoot.gridX * 24 - viewWidth / 2 - 12);
      this.targetY = this.scrollY = this.prevY = (double)(Achievements.achievementRoot.gridY * 24 - viewHeight / 2);
   }

   @Override
   public void initGui() {
      // Requests stats as soon as the screen opens; loading stays true until onTipsChanged is
      // called.
      this.minecraft.getIntegratedWorld().sendPacket(new ItemHolder(ClientStatus.REQUEST_STATS));
      this.renderer = this.minecraft.getGuiRenderer();
      this.buttons.clear();
      this.buttons.add(new DataButton(1, this.width / 2 + 24, this.height / 2 + 74, 80, 20, TextUtil.translate(StringTableQ.strings[~0x2955 & 0x8b])));
   }

   @Override
   public void onTick() {
      // prev is saved before scroll moves so that drawMapTiles can interpolate between the last
      // two tick positions.
      if(!this.loading) {
         this.prevX = this.scrollX;
         this.prevY = this.scrollY;
         double dx = this.targetX - this.scrollX;
         double dy = this.targetY - this.scrollY;
         // Snaps once the remaining distance is under 2 units, otherwise moves 85% of the way. For
         // a target 100 units away, scroll goes 85, 97.75, about 99.66, then lands exactly on the
         // target.
         if(dx * dx + dy * dy < 4.0D) {
            this.scrollX += dx;
            this.scrollY += dy;
         } else {
            this.scrollX += dx * 0.85D;
            this.scrollY += dy * 0.85D;
         }
      }

   }

   @Override
   protected void actionPerformed(Button button) {
      if(!this.loading) {
         if(button.id == 1) {
            this.minecraft.displayGuiScreen(this.parentScreen);
         }

      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      if(this.loading) {
         this.renderBackground();
         this.drawCenteredString(this.fontRenderer, TextUtil.translate(DialogMessages.strings[~0x68c8 & 0xa1f]), this.width / 2, this.height / 2, 16777215);
         this.drawCenteredString(this.fontRenderer, TIPS[(int)(GameClient.getSystemTime() / 150L % (long)TIPS.length)], this.width / 2, this.height / 2 + this.fontRenderer.fontHeight * 2, 16777215);
      } else {
         // A press that starts inside the 224 x 155 map area begins a drag, and later frames pan
         // by the mouse movement. Releasing the button resets dragState to 0.
         if(Mouse.isButtonDown(0)) {
            int panelLeft = (this.width - this.panelWidth) / 2;
            int panelTop = (this.height - this.panelHeight) / 2;
            int mapLeft = panelLeft + 8;
            int mapTop = panelTop + 17;
            if((this.dragState == 0 || this.dragState == 1) && mouseX >= mapLeft && mouseX < mapLeft + 224 && mouseY >= mapTop && mouseY < mapTop + 155) {
               if(this.dragState == 0) {
                  this.dragState = 1;
               } else {
                  // Screen pixels are multiplied by zoom to get map units, so at zoom 2 a 10 pixel
                  // drag moves the view 20 units.
                  this.scrollX -= (double)((float)(mouseX - this.dragStartX) * this.zoom);
                  this.scrollY -= (double)((float)(mouseY - this.dragStartY) * this.zoom);
                  // prev and target move with scroll so that onTick does not pull the view back
                  // and the next frame does not interpolate across the jump.
                  this.prevX = this.scrollX;
                  this.targetX = this.scrollX;
                  this.prevY = this.scrollY;
                  this.targetY = this.scrollY;
               }

               this.dragStartX = mouseX;
               this.dragStartY = mouseY;
            }
         } else {
            this.dragState = 0;
         }

         int wheelDelta = Mouse.getDWheel();
         float oldZoom = this.zoom;
         // Scrolling the wheel down raises zoom, which shows more of the map; scrolling up lowers
         // it.
         if(wheelDelta < 0) {
            this.zoom += 0.25F;
         } else if(wheelDelta > 0) {
            this.zoom -= 0.25F;
         }

         this.zoom = MathHelper.clamp(this.zoom, 1.0F, 2.0F);
         if(this.zoom != oldZoom) {
            float oldWidth = oldZoom * (float)this.panelWidth;
            float oldHeight = oldZoom * (float)this.panelHeight;
            float newWidth = this.zoom * (float)this.panelWidth;
            float newHeight = this.zoom * (float)this.panelHeight;
            // Shifts the view by half the growth in scaled panel size so the zoom centres on the
            // panel. Going from 1 to 1.25 with a 256-wide panel subtracts 32 from scrollX.
            this.scrollX -= (double)((newWidth - oldWidth) * 0.5F);
            this.scrollY -= (double)((newHeight - oldHeight) * 0.5F);
            this.prevX = this.scrollX;
            this.targetX = this.scrollX;
            this.prevY = this.scrollY;
            this.targetY = this.scrollY;
         }

         // Only the target is clamped here; scroll reaches the bounds through onTick, and
         // drawMapTiles clamps the drawn position separately.
         if(this.targetX < (double)minX) {
            this.targetX = (double)minX;
         }

         if(this.targetY < (double)minY) {
            this.targetY = (double)minY;
         }

         if(this.targetX >= (double)maxX) {
            this.targetX = (double)(maxX - 1);
         }

         if(this.targetY >= (double)maxY) {
            this.targetY = (double)(maxY - 1);
         }

         this.renderBackground();
         this.drawMapTiles(mouseX, mouseY, partialTicks);
         GlStateManager.enableBlend();
         GlStateManager.disableBlend();
         this.drawLabel();
      }
   }

   @Override
   public void onTipsChanged() {
      // loading is cleared only here, so the map and its input stay off until this callback
      // arrives.
      if(this.loading) {
         this.loading = false;
      }

   }

   protected void drawLabel() {
      int left = (this.width - this.panelWidth) / 2;
      int top = (this.height - this.panelHeight) / 2;
      this.fontRenderer.drawString(TextUtil.translate(DialogMessages.strings[0x25c & 0x1218]), left + 15, top + 5, 4210752);
   }

   /**
    * Looks up the model for the block's default state in the effect renderer's model map; the
    * result is drawn as a background tile.
    */
   private ModelReference getTileSprite(Block block) {
      return GameClient.getInstance()
         .getEffectRenderer()
         .getModelMap()
         .resolveModel(block.getDefaultState());
   }

   protected void drawMapTiles(int mouseX, int mouseY, float partialTicks) {
      // Interpolates between the last two tick positions so panning looks smooth between ticks.
      int viewX = MathHelper.floor(this.prevX + (this.scrollX - this.prevX) * (double)partialTicks);
      int viewY = MathHelper.floor(this.prevY + (this.scrollY - this.prevY) * (double)partialTicks);
      // scroll can still be outside the bounds while it eases back after a drag, so the drawn
      // position is clamped as well.
      if(viewX < minX) {
         viewX = minX;
      }

      if(viewY < minY) {
         viewY = minY;
      }

      if(viewX >= maxX) {
         viewX = maxX - 1;
      }

      if(viewY >= maxY) {
         viewY = maxY - 1;
      }

      int panelLeft = (this.width - this.panelWidth) / 2;
      int panelTop = (this.height - this.panelHeight) / 2;
      int mapLeft = panelLeft + 16;
      int mapTop = panelTop + 17;
      this.zLevel = 0.0F;
      GlStateManager.depthFunc(518);
      GlStateManager.pushMatrix();
      // From here on, drawing uses map units relative to the top-left of the map area, pushed back
      // in depth and scaled by 1 / zoom.
      GlStateManager.translate((float)mapLeft, (float)mapTop, -200.0F);
      GlStateManager.scale(1.0F / this.zoom, 1.0F / this.zoom, 0.0F);
      GlStateManager.enableRescaleNormal();
      GlStateManager.enableBlend();
      GlStateManager.enableDepth();
      GlStateManager.enableAlpha();
      // Splits the shifted view position into a 16-unit tile index and a sub-tile offset; viewX =
      // -82 gives 206, so tileX = 12 and offsetX = 14.
      int tileX = viewX + 288 >> 4;
      int tileY = viewY + 288 >> 4;
      int offsetX = (viewX + 288) % 16;
      int offsetY = (viewY + 288) % 16;
      Random random = new Random();
      float tileHeight = 16.0F / this.zoom;
      float tileWidth = 16.0F / this.zoom;

      // Rows and columns stop once their start, measured in steps of 16 / zoom, passes 155 or 224.
      // Higher zoom therefore draws more tiles.
      for(int row = 0; (float) row * tileHeight - (float)offsetY < 155.0F; ++row) {
         // Deeper rows are darker. Absolute row 12 gives 0.6 - 0.144 = 0.456, and row 50 reaches
         // 0.
         float shade = 0.6F - (float)(tileY + row) / 25.0F * 0.3F;
         GlStateManager.color(shade, shade, shade, 1.0F);

         for(int column = 0; (float) column * tileWidth - (float)offsetX < 224.0F; ++column) {
            // background tiles are seeded per player so the layout stays the same between frames
            random.setSeed((long)(this.minecraft.getSession().getUsername().hashCode() + tileX + column + (tileY + row) * 16));
            // Lies between half the absolute row and one and a half times it, so row 20 rolls 10
            // to 30 and tile kinds shift with depth.
            int depthRoll = random.nextInt(1 + tileY + row) + (tileY + row) / 2;
            ModelReference sprite = this.getTileSprite(Registry.blockCoalBlock);
            // Rolls above 37 and row 35 always use bedrock. The exact values 22, 10 and 8 are
            // checked before the ranges above 4 and above 0. A roll of 0 keeps the coal-block
            // default.
            if(depthRoll <= 37 && tileY + row != 35) {
               if(depthRoll == 22) {
                  if(random.nextInt(2) == 0) {
                     sprite = this.getTileSprite(Registry.blockDiamondOre);
                  } else {
                     sprite = this.getTileSprite(Registry.blockNetherrack);
                  }
               } else if(depthRoll == 10) {
                  sprite = this.getTileSprite(Registry.blockIronOre);
               } else if(depthRoll == 8) {
                  sprite = this.getTileSprite(Registry.blockCoalOre);
               } else if(depthRoll > 4) {
                  sprite = this.getTileSprite(Registry.blockChest);
               } else if(depthRoll > 0) {
                  sprite = this.getTileSprite(Registry.blockPoweredRail);
               }
            } else {
               sprite = this.getTileSprite(Registry.blockBedrock);
            }

            // The items texture is bound again for each tile before drawSprite.
            this.minecraft.getRenderManager().bindTexture(TextureMap.itemsLocation);
            this.drawSprite(column * 16 - offsetX, row * 16 - offsetY, sprite, 16, 16);
         }
      }

      GlStateManager.depthFunc(515);
      this.minecraft.getRenderManager().bindTexture(mapTexture);

      // First pass: draws connector lines from each achievement to its parent, under the icons
      // drawn in the next pass.
      for(int i = 0; i < Achievements.allAchievements.size(); ++i) {
         Achievement achievement = Achievements.allAchievements.get(i);
         if(achievement.parent != null) {
            // Adding 11 puts the line ends near the middle of the 22-unit icon cells.
            int startX = achievement.gridX * 24 - viewX + 11;
            int startY = achievement.gridY * 24 - viewY + 11;
            int endX = achievement.parent.gridX * 24 - viewX + 11;
            int endY = achievement.parent.gridY * 24 - viewY + 11;
            boolean unlocked = this.mapData.hasValue(achievement);
            boolean available = this.mapData.prerequisitesMet(achievement);
            // Links are drawn only for achievements at depth 4 or less, the same limit the icon
            // pass uses. The line colour comes from unlocked first, then available.
            if(this.mapData.depthOf(achievement) <= 4) {
               int lineColor = -16777216;
               if(unlocked) {
                  lineColor = -6250336;
               } else if(available) {
                  lineColor = -16711936;
               }

               this.drawHorizontalLine(startX, endX, startY, lineColor);
               this.drawVerticalLine(endX, startY, endY, lineColor);
               // The arrow goes on the side of the child's icon that faces the parent; a
               // horizontal offset takes priority over a vertical one.
               if(startX > endX) {
                  this.drawTexturedModalRect(startX - 11 - 7, startY - 5, 114, 234, 7, 11);
               } else if(startX < endX) {
                  this.drawTexturedModalRect(startX + 11, startY - 5, 107, 234, 7, 11);
               } else if(startY > endY) {
                  this.drawTexturedModalRect(startX - 5, startY - 11 - 7, 96, 234, 11, 7);
               } else if(startY < endY) {
                  this.drawTexturedModalRect(startX - 5, startY + 11, 96, 241, 11, 7);
               }
            }
         }
      }

      Achievement hovered = null;
      // Turns the mouse position into the same scaled map units as x and y below; the view offset
      // is already part of x and y.
      float mouseMapX = (float)(mouseX - mapLeft) * this.zoom;
      float mouseMapY = (float)(mouseY - mapTop) * this.zoom;
      LightingSetup.applyGuiLighting();
      GlStateManager.enableBlend();
      GlStateManager.enableDepth();
      GlStateManager.enableAlpha();

      for(int i = 0; i < Achievements.allAchievements.size(); ++i) {
         Achievement achievement = Achievements.allAchievements.get(i);
         int x = achievement.gridX * 24 - viewX;
         int y = achievement.gridY * 24 - viewY;
         // Icons more than 24 units off the top or left edge, or past the zoomed map size, are
         // skipped and cannot be hovered.
         if(x >= -24 && y >= -24 && (float) x <= 224.0F * this.zoom && (float) y <= 155.0F * this.zoom) {
            int depth = this.mapData.depthOf(achievement);
            float shade;
            if(this.mapData.hasValue(achievement)) {
               shade = 0.75F;
               GlStateManager.color(shade, shade, shade, 1.0F);
            } else if(this.mapData.prerequisitesMet(achievement)) {
               shade = 1.0F;
               GlStateManager.color(shade, shade, shade, 1.0F);
            } else if(depth < 3) {
               shade = 0.3F;
               GlStateManager.color(shade, shade, shade, 1.0F);
            } else if(depth == 3) {
               shade = 0.2F;
               GlStateManager.color(shade, shade, shade, 1.0F);
            } else {
               // Unlocked or available achievements are always drawn. Locked ones deeper than 4
               // are skipped entirely, so they get no icon and no tooltip.
               if(depth != 4) {
                  continue;
               }

               shade = 0.1F;
               GlStateManager.color(shade, shade, shade, 1.0F);
            }

            this.minecraft.getRenderManager().bindTexture(mapTexture);
            if(achievement.isHidden()) {
               this.drawTexturedModalRect(x - 2, y - 2, 26, 202, 26, 26);
            } else {
               this.drawTexturedModalRect(x - 2, y - 2, 0, 202, 26, 26);
            }

            // Locked icons are drawn dark and with texturing off on the renderer, which is
            // switched back on after renderInGui.
            if(!this.mapData.prerequisitesMet(achievement)) {
               shade = 0.1F;
               GlStateManager.color(shade, shade, shade, 1.0F);
               this.renderer.setTextured(false);
            }

            GlStateManager.enableColorMaterial();
            this.renderer.renderInGui(achievement.icon, x + 3, y + 3);
            GlStateManager.blendFunc(770, 771);
            GlStateManager.enableBlend();
            if(!this.mapData.prerequisitesMet(achievement)) {
               this.renderer.setTextured(true);
            }

            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // The hover box is 22 units square. If boxes overlap, the later achievement in the
            // list wins.
            if(mouseMapX >= (float) x && mouseMapX <= (float)(x + 22) && mouseMapY >= (float) y && mouseMapY <= (float)(y + 22)) {
               hovered = achievement;
            }
         }
      }

      // The panel frame is drawn after the matrix is popped, at normal screen scale, so it covers
      // the tile edges around the map.
      GlStateManager.popMatrix();
      GlStateManager.disableBlend();
      GlStateManager.disableRescaleNormal();
      GlStateManager.disableAlpha();
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getRenderManager().bindTexture(mapTexture);
      this.drawTexturedModalRect(panelLeft, panelTop, 0, 0, this.panelWidth, this.panelHeight);
      this.zLevel = 0.0F;
      GlStateManager.depthFunc(515);
      GlStateManager.disableBlend();
      GlStateManager.enableRescaleNormal();
      // The base drawing runs after the frame, and the tooltip after both, so the tooltip appears
      // above everything else.
      super.drawScreen(mouseX, mouseY, partialTicks);
      if(hovered != null) {
         String title = hovered.createDescription().getUnformattedText();
         String description = hovered.getDisplayText();
         int tooltipX = mouseX + 12;
         int tooltipY = mouseY - 4;
         int depth = this.mapData.depthOf(hovered);
         // Available achievements show their own description, wrapped to at least 120 pixels.
         // Unlocked ones get 12 more pixels for the extra line drawn below.
         if(this.mapData.prerequisitesMet(hovered)) {
            int boxWidth = Math.max(this.fontRenderer.getStringWidth(title), 120);
            int textHeight = this.fontRenderer.getWordWrappedHeight(description, boxWidth);
            if(this.mapData.hasValue(hovered)) {
               textHeight += 12;
            }

            // The box is 12 pixels taller than the wrapped text so the title fits. A description
            // 18 pixels high on an unlocked achievement gives textHeight 30 and a box from
            // tooltipY - 3 to tooltipY + 45.
            this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + boxWidth + 3, tooltipY + textHeight + 3 + 12, -1073741824, -1073741824);
            this.fontRenderer.drawSplitString(description, tooltipX, tooltipY + 12, boxWidth, -6250336);
            if(this.mapData.hasValue(hovered)) {
               this.fontRenderer.drawStringWithShadow(TextUtil.translate(DialogMessages.strings[~0x7584 & 0x31d]), (float)tooltipX, (float)(tooltipY + textHeight + 4), -7302913);
            }
         } else if(depth == 3) {
            title = TextUtil.translate(DialogMessages.strings[0xf1e & ~0x3de5]);
            int boxWidth = Math.max(this.fontRenderer.getStringWidth(title), 120);
            description = (new FormatComponent(DialogMessages.strings[0x1b9b & 0x261b], hovered.parent.createDescription()))
               .getUnformattedText();
            this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + boxWidth + 3, tooltipY + this.fontRenderer.getWordWrappedHeight(description, boxWidth) + 12 + 3, -1073741824, -1073741824);
            this.fontRenderer.drawSplitString(description, tooltipX, tooltipY + 12, boxWidth, -9416624);
         } else if(depth < 3) {
            int boxWidth = Math.max(this.fontRenderer.getStringWidth(title), 120);
            description = (new FormatComponent(DialogMessages.strings[0x123b & 0x29b], hovered.parent.createDescription()))
               .getUnformattedText();
            this.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + boxWidth + 3, tooltipY + this.fontRenderer.getWordWrappedHeight(description, boxWidth) + 12 + 3, -1073741824, -1073741824);
            this.fontRenderer.drawSplitString(description, tooltipX, tooltipY + 12, boxWidth, -9416624);
         } else {
            // Deeper locked achievements get no tooltip at all.
            title = null;
         }

         if(title != null) {
            // Title colour depends on two flags: whether prerequisites are met and whether the
            // achievement is hidden.
            this.fontRenderer.drawStringWithShadow(title, (float)tooltipX, (float)tooltipY, this.mapData.prerequisitesMet(hovered) ? (hovered.isHidden() ? -128 : -1) : (hovered.isHidden() ? -8355776 : -8355712));
         }
      }

      LightingSetup.disableLighting();
   }

   @Override
   public boolean pausesGame() {
      // The game is paused only after loading has finished.
      return !this.loading;
   }

   @Override
   protected void keyTyped(char typedChar, int keyCode) {
      // The inventory key closes the screen completely instead of returning to parentScreen, and
      // releases the mouse.
      if(keyCode == this.minecraft.gameSettings.keyInventory.getKeyCode()) {
         this.minecraft.displayGuiScreen((GuiScreenBase)null);
         this.minecraft.releaseMouse();
      } else {
         super.keyTyped(typedChar, keyCode);
      }

   }
}
