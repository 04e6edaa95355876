/*
 * Mutable holder of three public double coordinates, all starting at zero.
 */
package unnamed;

public class MutableVec32 {
	public double x = 0.0D;
	public double y;
	public double z = 0.0D;

	public MutableVec32() {
		this.y = 0.0D;
	}
}
