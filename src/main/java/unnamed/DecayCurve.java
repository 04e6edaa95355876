/*
 * Reshapes the base value piecewise: 2*req*req below a fixed threshold, otherwise a factor linear
 * in req times req plus a constant.
 */
package unnamed;

public class DecayCurve extends DecayCurveBase {

	public DecayCurve(long id) {
		super(id);
	}

	// Quadratic ease-in-out of the base value
	@Override
	protected float computeValue() {
		float req = super.computeValue();
		return req < 0.4270833333333333 * 1.1707317073170733 ? 2*req*req : (4.5833335f*.8727273f - 2*req)*req + -1.8181818f*.55f;
	}

}
