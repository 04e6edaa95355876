package unnamed;

/**
 * Two values kept together, such as a text style's hover action and the text it shows. Pairs with
 * equal parts are equal.
 */
public class Pair2<L, R> {
   private final L left;
   private final R right;

   public Pair2(L left, R right) {
      this.left = left;
      this.right = right;
   }

   public L getLeft() {
      return this.left;
   }

   public R getRight() {
      return this.right;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof Pair2)) {
         return false;
      }

      Pair2<?, ?> pair = (Pair2<?, ?>) other;
      return (this.left == null ? pair.left == null : this.left.equals(pair.left))
            && (this.right == null ? pair.right == null : this.right.equals(pair.right));
   }

   @Override
   public int hashCode() {
      return 31 * (this.left == null ? 0 : this.left.hashCode()) + (this.right == null ? 0 : this.right.hashCode());
   }

   @Override
   public String toString() {
      return "(" + this.left + ExtraStringTable.strings[0xe5] + this.right + ")";
   }
}
