/*
 * One row of the server list. On its first render() it puts placeholder text into the row's server
 * data and submits a ServerPingTask to a shared executor; that task writes results into the same
 * data fields, which later frames read. Each frame draws the name, up to two wrapped description
 * lines, the player count or version, a signal icon chosen from protocol and ping, the server
 * icon, and, when selected, an overlay with open and move buttons. mouseClicked() uses the same
 * icon regions as the overlay. Icon data arrives as base64 and is decoded into a 64x64 texture
 * whenever the string changes.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerListEntry implements ListEntry {
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Shared by every entry: 16 core threads, daemon threads so pings never keep the JVM running.
    */
   public static ScheduledThreadPoolExecutor pingExecutor = new ScheduledThreadPoolExecutor(16, (new ThreadFactoryBuilder()).setNameFormat(AbilityKeys.strings[55]).setDaemon(true).build());
   private static final ResourceLocation defaultIcon = new ResourceLocation(StringTable.strings[95]);
   private static final ResourceLocation overlayTexture = new ResourceLocation(AbilityKeys.strings[56]);
   /**
    * Package-private so ServerPingTask can reach the screen and the data it updates.
    */
   final BookBrowserGui parentScreen;
   private final GameClient minecraft;
   final OptionBase serverData;
   private final ResourceLocation iconLocation;
   /**
    * The icon string last uploaded. render() compares against it with equals() to detect a changed
    * icon.
    */
   private String lastIconData;
   /**
    * Null means the default icon is drawn. The constructor looks up any texture already registered
    * at iconLocation and reuses it.
    */
   private DynamicTexture iconTexture;
   private long lastClickTime;

   @Override
   public void mouseReleased(int slotIndex, int relativeX, int relativeY) {
   }

   @Override
   public void mouseDragged(int slotIndex, int x, int y, int width, int height, int mouseX) {
   }

   public ServerListEntry(BookBrowserGui screen, OptionBase data) {
      this.parentScreen = screen;
      this.serverData = data;
      this.minecraft = GameClient.getInstance();
      // Built from the address, so entries with the same address share one texture location.
      this.iconLocation = new ResourceLocation(AbilityKeys.strings[47] + data.address + AbilityKeys.strings[48]);
      this.iconTexture = (DynamicTexture)this.minecraft.getRenderManager().getTexture(this.iconLocation);
   }

   public OptionBase getServerData() {
      return this.serverData;
   }

   @Override
   public void render(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected) {
      // The pinged flag stops a second submit. A ping value of -2 marks a ping still in progress
      // until the task overwrites it.
      if (!this.serverData.pinged) {
         this.serverData.pinged = true;
         this.serverData.pingToServer = -2L;
         this.serverData.description = StringTableQ.strings[16];
         this.serverData.players = StringTableQ.strings[16];
         pingExecutor.submit(new ServerPingTask(this));
      }

      boolean isConfigEntry = this.serverData instanceof ConfigEntry;
      if(isConfigEntry) {
    	  GlStateManager.pushMatrix();
         this.minecraft.getRenderManager().bindTexture(ConfigEntry.DEFAULT_TYPE);
         DrawUtils.drawTexturedRectUV(x - 24, y + 6, 0.0F, 0.0F, 16, 16, 16.0F, 16.0F);
         GlStateManager.popMatrix();
      }
      // Any protocol other than 47 counts as incompatible. Newer or older only decides which
      // tooltip is shown.
      boolean serverNewer = this.serverData.protocol > 47;
      boolean serverOlder = this.serverData.protocol < 47;
      boolean incompatible = serverNewer || serverOlder;
      this.minecraft.fontRenderer.drawString(this.serverData.serverName, x + 32 + 3, y + 1, 16777215, true);
      // Wrapped to listWidth-34 px; at most the first two lines are drawn, at y+12 and
      // y+12+fontHeight.
      List motdLines = this.minecraft.fontRenderer.wrapText(this.serverData.description, listWidth - 32 - 2);

      for(int line = 0; line < Math.min(motdLines.size(), 2); ++line) {
         this.minecraft.fontRenderer.drawString((String)motdLines.get(line), x + 32 + 3, y + 12 + this.minecraft.fontRenderer.fontHeight * line, 8421504, true);
      }

      String status = incompatible ? ChatColor.DARK_RED + this.serverData.version : this.serverData.players;
      int statusWidth = this.minecraft.fontRenderer.getStringWidth(status);
      // Right-aligned so the text ends 17 px before the row edge, leaving room for the 10 px
      // signal icon at listWidth-15.
      this.minecraft.fontRenderer.drawStringWithShadow(status, x + listWidth - statusWidth - 15 - 2, y + 1, 8421504);
      byte iconColumn = 0;
      String statusTooltip = null;
      int iconRow;
      String pingTooltip;
      if(incompatible) {
         iconRow = 5;
         pingTooltip = serverNewer?AbilityKeys.strings[49]:AbilityKeys.strings[50];
         statusTooltip = this.serverData.playerNames;
      } else if(this.serverData.pinged && this.serverData.pingToServer != -2L) {
         // pick the signal-strength row from the measured ping
         if(this.serverData.pingToServer < 0L) {
            // Negative values are the -1 a failed ping writes. Example: 220 ms falls below 300 and
            // picks row 1.
            iconRow = 5;
         } else if(this.serverData.pingToServer < 150L) {
            iconRow = 0;
         } else if(this.serverData.pingToServer < 300L) {
            iconRow = 1;
         } else if(this.serverData.pingToServer < 600L) {
            iconRow = 2;
         } else if(this.serverData.pingToServer < 1000L) {
            iconRow = 3;
         } else {
            iconRow = 4;
         }

         // A failed ping shows the failure tooltip and no player-name tooltip.
         if(this.serverData.pingToServer < 0L) {
            pingTooltip = AbilityKeys.strings[51];
         } else {
            pingTooltip = this.serverData.pingToServer + AbilityKeys.strings[52];
            statusTooltip = this.serverData.playerNames;
         }
      } else {
         // still pinging: animate through the signal rows
         iconColumn = 1;
         // The sum is masked (+ binds before &), giving 0..7 and stepping every 100 ms. Values
         // 5..7 mirror to 3..1, so the row bounces 0..4..0, and the slot offset staggers
         // neighbouring rows. Example: 6 becomes 2.
         iconRow = (int)(GameClient.getSystemTime() / 100L + (long)(slotIndex * 2) & 7L);
         if(iconRow > 4) {
            iconRow = 8 - iconRow;
         }

         pingTooltip = AbilityKeys.strings[53];
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getRenderManager().bindTexture(DrawUtils.borderTexture);
      // Signal rows sit in the atlas at v=176+row*8. Column 1 (u=10) holds the animated variant.
      DrawUtils.drawTexturedRectUV(x + listWidth - 15, y, iconColumn * 10, 176 + iconRow * 8, 10, 8, 256.0F, 256.0F);
      // The texture is decoded again only when the icon string changes, and the collection is then
      // saved through the parent screen.
      if(this.serverData.getIconData() != null && !this.serverData.getIconData().equals(this.lastIconData)) {
         this.lastIconData = this.serverData.getIconData();
         this.loadIconFromData();
         this.parentScreen.getBookCollection().save();
      }

      if(this.iconTexture != null) {
         this.renderIcon(x, y, this.iconLocation);
      } else {
         this.renderIcon(x, y, defaultIcon);
      }

      int relativeX = mouseX - x;
      int relativeY = mouseY - y;
      // Hover regions: the 10x8 signal icon shows the ping tooltip; the status text shows the
      // player names, which may be null.
      if(relativeX >= listWidth - 15 && relativeX <= listWidth - 5 && relativeY >= 0 && relativeY <= 8) {
         this.parentScreen.setTooltip(pingTooltip);
      } else if(relativeX >= listWidth - statusWidth - 15 - 2 && relativeX <= listWidth - 15 - 2 && relativeY >= 0 && relativeY <= 8) {
         this.parentScreen.setTooltip(statusTooltip);
      }

      // The overlay is drawn when the setting is on or the row is selected: a translucent
      // rectangle, then buttons from overlayTexture, where v=32 is the hovered variant.
      if(this.minecraft.gameSettings.showSubtitles || isSelected) {
         this.minecraft.getRenderManager().bindTexture(overlayTexture);
         DrawUtils.drawRect(x, y, x + 32, y + 32, -1601138544);
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         relativeX = mouseX - x;
         relativeY = mouseY - y;
         if(this.isIconHoverEnabled()) {
            // The right half of the icon matches the open click region in mouseClicked().
            if(relativeX < 32 && relativeX > 16) {
               DrawUtils.drawTexturedRectUV(x, y, 0.0F, 32.0F, 32, 32, 256.0F, 256.0F);
            } else {
               DrawUtils.drawTexturedRectUV(x, y, 0.0F, 0.0F, 32, 32, 256.0F, 256.0F);
            }
         }

         // Config entries get no move buttons.
         if(!isConfigEntry) {
            if(this.parentScreen.isPositiveIndex(slotIndex)) {
               if(relativeX < 16 && relativeY < 16) {
                  DrawUtils.drawTexturedRectUV(x, y, 96.0F, 32.0F, 32, 32, 256.0F, 256.0F);
               } else {
                  DrawUtils.drawTexturedRectUV(x, y, 96.0F, 0.0F, 32, 32, 256.0F, 256.0F);
               }
            }

            if(this.parentScreen.canMoveDown(slotIndex)) {
               if(relativeX < 16 && relativeY > 16) {
                  DrawUtils.drawTexturedRectUV(x, y, 64.0F, 32.0F, 32, 32, 256.0F, 256.0F);
               } else {
                  DrawUtils.drawTexturedRectUV(x, y, 64.0F, 0.0F, 32, 32, 256.0F, 256.0F);
               }
            }
         }
      }

   }

   /**
    * Stretches the whole texture to 32x32, with blending on so icon transparency shows through.
    */
   protected void renderIcon(int x, int y, ResourceLocation texture) {
      this.minecraft.getRenderManager().bindTexture(texture);
      GlStateManager.enableBlend();
      DrawUtils.drawTexturedRectUV(x, y, 0.0F, 0.0F, 32, 32, 32.0F, 32.0F);
      GlStateManager.disableBlend();
   }

   /**
    * Null data deletes the texture. Otherwise the string is base64-decoded and must be a 64x64
    * image, or the error is logged with the server name and address, the icon data is cleared, and
    * nothing is uploaded. The finally block releases both buffers on success and on failure. The
    * texture is created and registered only once; later loads copy pixels into its existing array
    * and upload them again.
    */
   private void loadIconFromData() {
      if(this.serverData.getIconData() == null) {
         this.minecraft.getRenderManager().deleteTexture(this.iconLocation);
         this.iconTexture = null;
      } else {
         ByteBuf encoded = Unpooled.copiedBuffer(this.serverData.getIconData(), Charsets.UTF_8);
         ByteBuf decoded = Base64.decode(encoded);
         BufferedImage image;
         try {
            image = TextureUtil.readImage(new ByteBufInputStream(decoded));
            // validState throws IllegalStateException, which the Throwable catch handles like a
            // decode failure.
            Validate.validState(image.getWidth() == 64, StringTable.strings[182], new Object[0]);
            Validate.validState(image.getHeight() == 64, StringTable.strings[183], new Object[0]);
         } catch (Throwable error) {
            LOGGER.error(AbilityKeys.strings[54] + this.serverData.serverName + StringTableQ.strings[7] + this.serverData.address + StringTableQ.strings[88], error);
            this.serverData.setIconData((String)null);
            return;
         } finally {
            encoded.release();
            decoded.release();
         }

         if(this.iconTexture == null) {
            this.iconTexture = new DynamicTexture(image.getWidth(), image.getHeight());
            this.minecraft.getRenderManager().loadTexture(this.iconLocation, this.iconTexture);
         }

         image.getRGB(0, 0, image.getWidth(), image.getHeight(), this.iconTexture.getPixels(), 0, image.getWidth());
         this.iconTexture.uploadPixels();
      }
   }

   /**
    * Returns true, so the open button is always drawn on hover and always clickable.
    */
   private boolean isIconHoverEnabled() {
      return true;
   }

   @Override
   public boolean mouseClicked(int slotIndex, int mouseX, int mouseY, int mouseButton, int relativeX, int relativeY) {
      if(relativeX <= 32) {
         if(relativeX < 32 && relativeX > 16 && this.isIconHoverEnabled()) {
            this.parentScreen.setSelectedIndex(slotIndex);
            this.parentScreen.openSelectedBook();
            return true;
         }

         if(relativeX < 16 && relativeY < 16 && this.parentScreen.isPositiveIndex(slotIndex)) {
            this.parentScreen.moveBookUp(slotIndex, GuiScreenBase.isShiftDown());
            return true;
         }

         if(relativeX < 16 && relativeY > 16 && this.parentScreen.canMoveDown(slotIndex)) {
            this.parentScreen.moveBookDown(slotIndex, GuiScreenBase.isShiftDown());
            return true;
         }
      }

      this.parentScreen.setSelectedIndex(slotIndex);
      // a second click within 250 ms counts as a double click
      if(GameClient.getSystemTime() - this.lastClickTime < 250L) {
         this.parentScreen.openSelectedBook();
      }

      // Updated after the check, so clicks at 0, 200 and 400 ms open the book at 200 and again at
      // 400.
      this.lastClickTime = GameClient.getSystemTime();
      return false;
   }
}
