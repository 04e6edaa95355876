/*
 * Abstract scrolling list of ItemStat rows with three sortable header columns; subclasses supply
 * entries, comparator and column titles. A header click in onHeaderClicked marks the column as
 * pressed and calls sortByColumn, which steps the sort state and re-sorts entries with comparator.
 * drawHeader reads that state to draw pressed buttons and the sort arrow, and drawForeground shows
 * tooltips for the icon column and the header buttons. entries must be set before the list asks
 * for its slot count.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.input.Mouse;

abstract class SortableList extends SlotScrollList {

   final TabScreen parent;
   protected List<ItemStat> entries;
   /**
    * -1 means no column is sorted. Otherwise it is the column index, 0 to 2.
    */
   protected int sortColumn = -1;
   /**
    * -1 after the first click on a column and 1 after the second; reset to 0 when sorting is
    * cleared.
    */
   protected int sortOrder;
   /**
    * Applied by sortByColumn after sortColumn and sortOrder are updated.
    */
   protected Comparator<ItemStat> comparator;
   /**
    * Column whose header button is drawn pressed. drawHeader clears it whenever the left button is
    * up.
    */
   protected int hoveredColumn = -1;


   protected SortableList(TabScreen parent, GameClient game) {
      super(game, parent.width, parent.height, 32, parent.height - 64, 20);
      this.parent = parent;
      // Hover effects are off and a 20-pixel header row is on, which is where the sort buttons are
      // drawn.
      this.setHoverEffects(false);
      this.setHeader(true, 20);
   }

   @Override
   protected final int getSlotCount() {
      return this.entries.size();
   }

   protected final ItemStat getEntry(int index) {
      return this.entries.get(index);
   }

   protected abstract String getColumnTitle(int column);

   /**
    * Right-aligns the text so it ends at x. A null stat draws a fixed string in place of a value.
    */
   protected void drawCellText(Stat stat, int x, int y, boolean highlighted) {
      String text;
      if(stat != null) {
         text = stat.formatValue(this.parent.mapData.getValue(stat));
         this.parent.drawString(this.parent.fontRenderer, text, x - this.parent.fontRenderer.getStringWidth(text), y + 5, highlighted?16777215:9474192);
      } else {
         text = DialogMessages.strings[~0x7508 & 0x7f6];
         this.parent.drawString(this.parent.fontRenderer, text, x - this.parent.fontRenderer.getStringWidth(text), y + 5, highlighted?16777215:9474192);
      }

   }

   @Override
   protected boolean isSlotSelected(int index) {
      // No row is ever shown as selected.
      return false;
   }

   /**
    * Builds the text from a prefix and the translated item name, trimmed; an empty result draws
    * nothing. The box is the text width plus 3 on each side, and 14 pixels high.
    */
   protected void drawTooltipFor(ItemStat stat, int mouseX, int mouseY) {
      if(stat != null) {
         ItemStack stack = new ItemStack(stat.getItem());
         String tooltip = (StringTableQ.strings[~0x7f6f & 0x2c12] + TextUtil.translate(stack.getUnlocalizedName() + StringTableQ.strings[0x42de & 0x30f3])).trim();
         if(tooltip.length() > 0) {
            int tooltipX = mouseX + 12;
            int tooltipY = mouseY - 12;
            int textWidth = this.parent.fontRenderer.getStringWidth(tooltip);
            this.parent.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + textWidth + 3, tooltipY + 8 + 3, -1073741824, -1073741824);
            this.parent.fontRenderer.drawString(tooltip, tooltipX, tooltipY, -1);
         }

      }
   }

   @Override
   protected void prepareSlots() {
      this.parent.renderBackground();
   }

   @Override
   protected void drawForeground(int mouseX, int mouseY) {
      // left is 108 pixels left of centre; with a width of 320 it is 52, so the column 0 hot zone
      // spans 149 to 167.
      if(mouseY >= this.top && mouseY <= this.bottom) {
         int slot = this.getSlotAt(mouseX, mouseY);
         int left = this.width / 2 - 92 - 16;
         if(slot >= 0) {
            // On a row, only the 20-pixel icon column from left + 40 to left + 60 shows a tooltip.
            if(mouseX < left + 40 || mouseX > left + 40 + 20) {
               return;
            }

            this.drawTooltipFor(this.getEntry(slot), mouseX, mouseY);
         } else {
            String columnTitle;
            // Off the rows, each header button has an 18-pixel hot zone ending at 115, 165 or 215
            // past left.
            if(mouseX >= left + 115 - 18 && mouseX <= left + 115) {
               columnTitle = this.getColumnTitle(0);
            } else if(mouseX >= left + 165 - 18 && mouseX <= left + 165) {
               columnTitle = this.getColumnTitle(1);
            } else {
               if(mouseX < left + 215 - 18 || mouseX > left + 215) {
                  return;
               }

               columnTitle = this.getColumnTitle(2);
            }

            String tooltip = (StringTableQ.strings[0x1851 & 0x1e] + TextUtil.translate(columnTitle)).trim();
            if(tooltip.length() > 0) {
               int tooltipX = mouseX + 12;
               int tooltipY = mouseY - 12;
               int textWidth = this.parent.fontRenderer.getStringWidth(tooltip);
               this.parent.drawGradientRect(tooltipX - 3, tooltipY - 3, tooltipX + textWidth + 3, tooltipY + 8 + 3, -1073741824, -1073741824);
               this.parent.fontRenderer.drawString(tooltip, tooltipX, tooltipY, -1);
            }
         }

      }
   }

   @Override
   protected void onSlotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {}

   @Override
   protected void drawHeader(int x, int y, VertexBufferHolder holder) {
      // The pressed look lasts only while the left button is held.
      if(!Mouse.isButtonDown(0)) {
         this.hoveredColumn = -1;
      }

      if(this.hoveredColumn == 0) {
         this.parent.drawQuad(x + 115 - 18, y + 1, 0, 0);
      } else {
         this.parent.drawQuad(x + 115 - 18, y + 1, 0, 18);
      }

      if(this.hoveredColumn == 1) {
         this.parent.drawQuad(x + 165 - 18, y + 1, 0, 0);
      } else {
         this.parent.drawQuad(x + 165 - 18, y + 1, 0, 18);
      }

      if(this.hoveredColumn == 2) {
         this.parent.drawQuad(x + 215 - 18, y + 1, 0, 0);
      } else {
         this.parent.drawQuad(x + 215 - 18, y + 1, 0, 18);
      }

      // The arrow sits 36 pixels before the end of its column. Its texture is chosen from 18 or 36
      // by sortOrder.
      if(this.sortColumn != -1) {
         int arrowX = 79;
         int arrowTextureX = 18;
         if(this.sortColumn == 1) {
            arrowX = 129;
         } else if(this.sortColumn == 2) {
            arrowX = 179;
         }

         if(this.sortOrder == 1) {
            arrowTextureX = 36;
         }

         this.parent.drawQuad(x + arrowX, y + 1, arrowTextureX, 0);
      }

   }

   @Override
   protected void onHeaderClicked(int mouseX, int mouseY) {
      this.hoveredColumn = -1;
      // mouseX is taken relative to the header here; each column's click zone is 36 pixels wide
      // and ends at 115, 165 or 215.
      if(mouseX >= 79 && mouseX < 115) {
         this.hoveredColumn = 0;
      } else if(mouseX >= 129 && mouseX < 165) {
         this.hoveredColumn = 1;
      } else if(mouseX >= 179 && mouseX < 215) {
         this.hoveredColumn = 2;
      }

      if(this.hoveredColumn >= 0) {
         this.sortByColumn(this.hoveredColumn);
         this.game.getSoundHandler().playSound(Sprite.createWithAlpha(new ResourceLocation(DialogMessages.strings[~0x7d0a & 0x62f5]), 1.0F));
      }

   }

   protected void sortByColumn(int column) {
      // Each click on one column goes through three states: first -1, then 1, then cleared.
      // Clicking another column always starts again at -1.
      if(column != this.sortColumn) {
         this.sortColumn = column;
         this.sortOrder = -1;
      } else if(this.sortOrder == -1) {
         this.sortOrder = 1;
      } else {
         this.sortColumn = -1;
         this.sortOrder = 0;
      }

      // The sort also runs when sorting is cleared, using whatever order comparator gives in that
      // state.
      Collections.sort(this.entries, this.comparator);
   }
}
