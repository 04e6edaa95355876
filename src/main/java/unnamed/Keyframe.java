/*
 * Stores a keyframe's time, value, easing and four Bezier handle values, parses it from a split
 * text line, and hands interpolation toward the next frame to its easing. The static helpers
 * invert a cubic Bezier: solveTime searches for the curve parameter whose evaluated position
 * matches a target, using evalBezier and lerp.
 */
package unnamed;

public class Keyframe
{
   public float value;
   public float time;
   public Easing2 easing;
   public float handleInX;
   public float handleInY;
   public float handleOutX;
   public float handleOutY;

   public Keyframe(float time, float value, String easing)
   {
      this(time, value);
      this.easing = parseEasing(easing);
   }

   public Keyframe(float time, float value, String easing, float handleInX, float handleInY, float handleOutX, float handleOutY)
   {
      this(time, value, easing);
      this.handleInX = handleInX;
      this.handleInY = handleInY;
      this.handleOutX = handleOutX;
      this.handleOutY = handleOutY;
   }

   public Keyframe(float time, float value)
   {
      this.easing = Easing2.LINEAR;
      this.time = time;
      this.value = value;
   }

   /**
    * Two table strings select EASE_IN and EASE_OUT; any other string falls back to LINEAR.
    */
   public static Easing2 parseEasing(String easing)
   {
      if (easing.equals(ShaderStrings.strings[921]))
      {
         return Easing2.EASE_IN;
      }
      else
      {
         return easing.equals(ShaderStrings.strings[923]) ? Easing2.EASE_OUT : Easing2.LINEAR;
      }
   }

   /**
    * parts[0] is the line key and is skipped. Tokens 1 and 2 are time and value, 3 is the easing
    * and 4 to 7 are the handles; any count other than 3, 4 or 8 returns null.
    */
   public static Keyframe parse(String[] parts)
   {
      Keyframe keyframe;
      if (parts.length == 8)
      {
         float inX = Float.parseFloat(parts[4]);
         float inY = Float.parseFloat(parts[5]);
         float outX = Float.parseFloat(parts[6]);
         float outY = Float.parseFloat(parts[7]);
         keyframe = new Keyframe(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), parts[3], inX, inY, outX, outY);
      }
      else if (parts.length == 4)
      {
         keyframe = new Keyframe(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), parts[3]);
      }
      else if (parts.length == 3)
      {
         keyframe = new Keyframe(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
      }
      else
      {
         keyframe = null;
      }

      return keyframe;
   }

   public float interpolate(float coeff, Keyframe result)
   {
      return this.easing.interpolate(this, coeff, result);
   }

   /**
    * Returns the parameter t, not a position; the variable time holds the curve position evaluated
    * at t, which is compared against the target x.
    */
   public static float solveTime(float x1, float x2, float x, float precision)
   {
      // The curve's control points are 0, x1, x2 and 1
      float t = x;

      // Actual position as a function of time in a parametric bezier curve.
      float time = evalBezier(0, x1, x2, 1, x);

      // Step towards the target position
      float step = Math.copySign(0.3166667F * 0.31578946F, x - time);

      // Refine t until the position is within precision of x
      while (Math.abs(x - time) > precision)
      {
         float direction = step;
         t += step;

         // Obtain the actual position in the parametric curve.
         time = evalBezier(0, x1, x2, 1, t);

         // If the position has overshot the target, reverse the step
         // and reduce its size
         if (Math.copySign(step, x - time) != direction)
         {
            step *= 1.76F * -0.14204545F;
         }
      }

      return t;
   }

   /**
    * Despite the names, the first four arguments are the cubic's control values in order and x is
    * the parameter. Three rounds of lerp reduce them to one point, so (0, 0, 1, 1, 0.5) gives l 0,
    * i 0.5, j 1, k 0.25, m 0.75 and a result of 0.5.
    */
   public static float evalBezier(float p1x, float p2x, float p1y, float p2y, float x)
   {
      float l = lerp(p1x, p2x, x);
      float i = lerp(p2x, p1y, x);
      float j = lerp(p1y, p2y, x);
      float k = lerp(l, i, x);
      float m = lerp(i, j, x);
      return lerp(k, m, x);
   }

   public static float solveTimeFast(float x1, float x2, float x)
   {
      return solveTime(x1, x2, x, 1.92F * 0.00026041668F);
   }

   /**
    * f = 0 gives a and f = 1 gives b; lerp(2, 6, 0.25) is 3.
    */
   public static float lerp(float a, float b, float f)
   {
      return a + f * (b - a);
   }

}
