package unnamed;

/**
 * Two values kept together, such as a position and its distance in a search queue.
 */
public class Pair3<A, B> {
   private final A first;
   private final B second;

   public Pair3(A first, B second) {
      this.first = first;
      this.second = second;
   }

   public A getFirst() {
      return this.first;
   }

   public B getSecond() {
      return this.second;
   }
}
