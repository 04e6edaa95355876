package unnamed;

/**
 * The sense along an axis: towards larger coordinates (+1) or smaller ones (-1).
 */
public enum FacingAxis {
   POSITIVE(1),
   NEGATIVE(-1);

   private final int offset;

   private FacingAxis(int offset) {
      this.offset = offset;
   }

   public int getOffset() {
      return this.offset;
   }
}
