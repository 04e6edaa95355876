/*
 * Records one run of the beam: its colour and how many blocks share it, starting at 1 and raised
 * by increment.
 */
package unnamed;

public class BeamSegment {
   private int count;
   private final float[] color;

   protected void increment() {
      this.count++;
   }

   public float[] getColor() {
      return this.color;
   }

   public BeamSegment(float[] color) {
      this.color = color;
      this.count = 1;
   }

   public int getCount() {
      return this.count;
   }
}
