package unnamed;

/**
 * The sense along an axis: towards larger coordinates (+1) or smaller ones (-1).
 */
public enum FacingAxis {
   POSITIVE(1),
   NEGATIVE(-1);

   /** The first of the two, where a search over both starts. */
   public static final FacingAxis X = POSITIVE;

   private final int offset;

   private FacingAxis(int offset) {
      this.offset = offset;
   }

   public int getOffset() {
      return this.offset;
   }
}
