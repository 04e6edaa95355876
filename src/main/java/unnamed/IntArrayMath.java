/*
 * Integer mean of an array, truncated toward zero; empty input gives 0.
 */
package unnamed;

public class IntArrayMath {
	public static int average(int[] values) {
		if (values.length <= 0) {
			return 0;
		}
		int sum = 0;

		for (int v : values) {
			sum += v;
		}

		return sum / values.length;
	}
}
