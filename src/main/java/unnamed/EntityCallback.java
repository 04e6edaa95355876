/*
 * Declares a single callback taking a living entity and a float.
 */
package unnamed;

public interface EntityCallback {
   void onEntityTick(LivingEntity entity, float f);
}
