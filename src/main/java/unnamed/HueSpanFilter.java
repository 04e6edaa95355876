/*
 * Matches entities whose floored yaw, normalized to 0..359, lies within an inclusive span. The
 * defaults of 0 and 359 accept every angle, and a minimum of 270 with a maximum of 90 accepts 300
 * and 45.
 */
package unnamed;

import com.google.common.base.Predicate;

final class HueSpanFilter implements Predicate {
   final int maxHue;
   final int minHue;

   public boolean apply(Object object) {
      return this.inHueSpan((Entity)object);
   }

   public boolean inHueSpan(Entity entity) {
      int hue = SelectorParser.normalizeAngle((int)Math.floor(entity.rotationYaw));
      // A span whose minimum exceeds its maximum wraps around 360
      return this.minHue > this.maxHue ? hue >= this.minHue || hue <= this.maxHue : hue >= this.minHue && hue <= this.maxHue;
   }

   HueSpanFilter(int minHue, int maxHue) {
      this.minHue = minHue;
      this.maxHue = maxHue;
   }
}
