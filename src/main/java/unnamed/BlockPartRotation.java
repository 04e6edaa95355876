/*
 * Holds a part's parsed rotation: an origin already scaled by 1/16, the axis, the angle as read,
 * and the rescale flag.
 */
package unnamed;

import org.lwjgl.util.vector.Vector3f;

public class BlockPartRotation {
	public final float angle;
	public final Axis axis;
	public final Vector3f origin;
	public final boolean rescale;

	public BlockPartRotation(Vector3f originIn, Axis axisIn, float angleIn, boolean rescaleIn) {
		this.origin = originIn;
		this.axis = axisIn;
		this.angle = angleIn;
		this.rescale = rescaleIn;
	}
}
