/*
 * Sets a position together with yaw and pitch in one call.
 */
package unnamed;

public interface PositionSetter {
   void setLocationAndAngles(double x, double y, double z, float yaw, float pitch);
}
