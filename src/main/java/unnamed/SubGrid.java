/*
 * A viewport split into a fixed grid of equally sized cell viewports, each a sub-view of the
 * parent. The cell array is built once, in the constructor, from the current width and height, the
 * cell size, the spacing and the margin. Rendering, activation and deactivation are sent on to the
 * parent. Lookups by column and row are range-checked against that array.
 */
package unnamed;

public class SubGrid extends Viewport {
   private int cellWidth;
   private int cellHeight;
   private int margin = 0;
   private Viewport parent;
   /**
    * Indexed [column][row]; null until ensureCells first runs, then never rebuilt.
    */
   private Viewport[][] cells;
   private int spacing;

   public SubGrid(Viewport parent, int cellWidth, int cellHeight, int spacing, int margin) {
      super(parent);
      this.parent = parent;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.spacing = spacing;
      this.margin = margin;
      this.ensureCells();
   }

   @Override
   public void render(Canvas canvasGL) {
      // Only the inherited Viewport behaviour runs when the grid is its own parent; otherwise the
      // parent draws.
      if (this.parent == this) {
         super.render(canvasGL);
      } else {
         this.parent.render(canvasGL);
      }

   }

   @Override
   public void activate() {
      if (this.parent == this) {
         super.activate();
      } else {
         this.parent.activate();
      }

   }

   @Override
   public void deactivate() {
      if (this.parent == this) {
         super.deactivate();
      } else {
         this.parent.deactivate();
      }

   }

   public int getColumnCount() {
      this.parent.prepare();
      this.ensureCells();
      return this.cells.length;
   }

   public int getRowCount() {
      this.parent.prepare();
      this.ensureCells();
      // Reads the row count from the first column, which needs at least one column.
      return this.cells[0].length;
   }

   @Override
   protected void ensureCells() {
      if (this.cells == null) {
         // Columns that fit after the margins: width 100, margin 5, cellWidth 20, spacing 5 gives
         // (100-10-20)/25+1 = 3.
         int i = (this.getWidth() - 2 * this.margin - this.cellWidth) / (this.cellWidth + this.spacing) + 1;
         int j = (this.getHeight() - 2 * this.margin - this.cellHeight) / (this.cellHeight + this.spacing) + 1;
         // one more row for a partly filled remainder
         if ((this.getHeight() - this.cellHeight) % (this.cellHeight + this.spacing) != 0) {
            ++j;
         }

         // The array is assigned before it is filled, so the ensureCells call made by
         // createCellView returns at once and its bounds checks see the final size.
         this.cells = new Viewport[i][j];

         for(int k = 0; k < i; ++k) {
            for(int l = 0; l < j; ++l) {
               this.cells[k][l] = this.createCellView(k, l);
            }
         }

      }
   }

   public Viewport getCell(int column, int row) {
      this.prepare();
      // Every column has the same length, so column 0 gives the row bound; out-of-range indices
      // throw with both indices in the message.
      if (column >= 0 && column < this.cells.length) {
         if (row >= 0 && row < this.cells[0].length) {
            return this.cells[column][row];
         } else {
            throw new RuntimeException(ExtraStringTable.strings[755] + column + StringTableQ.strings[447] + row);
         }
      } else {
         throw new RuntimeException(ExtraStringTable.strings[755] + column + StringTableQ.strings[447] + row);
      }
   }

   public Viewport createCellView(int column, int row) {
      this.parent.prepare();
      this.ensureCells();
      if (column >= 0 && column < this.cells.length) {
         if (row >= 0 && row < this.cells[0].length) {
            // Cell offset is index times (cell size plus spacing) plus margin; column 2 with
            // cellWidth 20, spacing 5 and margin 5 starts at x 55.
            return this.parent.subView(column * (this.cellWidth + this.spacing) + this.margin, row * (this.cellHeight + this.spacing) + this.margin, this.cellWidth, this.cellHeight);
         } else {
            throw new RuntimeException(ExtraStringTable.strings[755] + column + StringTableQ.strings[447] + row);
         }
      } else {
         throw new RuntimeException(ExtraStringTable.strings[755] + column + StringTableQ.strings[447] + row);
      }
   }

}
