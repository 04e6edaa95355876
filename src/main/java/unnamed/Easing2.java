package unnamed;

/**
 * How a keyframe's value moves toward the next keyframe. The coefficient is the share of the time
 * between the two keys that has passed, 0 to 1.
 */
public enum Easing2
{
   /** Straight line between the two values. */
   LINEAR
   {
      @Override
      public float interpolate(Keyframe from, float coeff, Keyframe to)
      {
         return Keyframe.lerp(from.value, to.value, coeff);
      }
   },
   /** Holds the value of the first key until the next key is reached. */
   EASE_IN
   {
      @Override
      public float interpolate(Keyframe from, float coeff, Keyframe to)
      {
         return from.value;
      }
   },
   /**
    * Cubic Bezier curve shaped by the first key's out handle and the next key's in handle. The
    * handles' x are shares of the time between the keys, their y are values.
    */
   EASE_OUT
   {
      @Override
      public float interpolate(Keyframe from, float coeff, Keyframe to)
      {
         float t = Keyframe.solveTimeFast(from.handleOutX, to.handleInX, coeff);
         return Keyframe.evalBezier(from.value, from.handleOutY, to.handleInY, to.value, t);
      }
   };

   public abstract float interpolate(Keyframe from, float coeff, Keyframe to);
}
