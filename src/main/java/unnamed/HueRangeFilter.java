/*
 * Matches entities whose floored pitch, normalized to 0..359, lies within an inclusive range. In
 * the wrapping case, a minimum of 300 with a maximum of 30 accepts 350 and 10 but rejects 100.
 */
package unnamed;

import com.google.common.base.Predicate;

final class HueRangeFilter implements Predicate {
   final int minHue;
   final int maxHue;

   HueRangeFilter(int minHue, int maxHue) {
      this.minHue = minHue;
      this.maxHue = maxHue;
   }

   public boolean apply(Object object) {
      return this.inHueRange((Entity)object);
   }

   public boolean inHueRange(Entity entity) {
      int hue = SelectorParser.normalizeAngle((int)Math.floor(entity.rotationPitch));
      // A range whose minimum exceeds its maximum wraps around 360
      return this.minHue > this.maxHue ? hue >= this.minHue || hue <= this.maxHue : hue >= this.minHue && hue <= this.maxHue;
   }
}
