/*
 * Base for entries chosen by WeightedRandom, which reads weight directly as the entry's share.
 */
package unnamed;

public class WeightedItem {
	protected int weight;

	public WeightedItem(int weight) {
		this.weight = weight;
	}
}
