/*
 * Weighted random choice over WeightedItem collections. The total weight bounds a random draw, and
 * the collection is then walked in iteration order to find the item whose range contains that
 * draw.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class WeightedRandom {
	public static <T extends WeightedItem> T selectWeighted(Random random, Collection<T> items, int maxWeight) {
		if (maxWeight <= 0) {
			// Random.nextInt needs a positive bound; an empty collection or one with zero total
			// weight ends up here.
			throw new IllegalArgumentException();
		} else {
			int j = random.nextInt(maxWeight);

			// A maxWeight larger than the real sum can draw a value no item covers, and then the
			// result is null.
			return pickByWeight(items, j);
		}
	}

	public static <T extends WeightedItem> T selectWeightedRandom(Random random, Collection<T> items) {
		return selectWeighted(random, items, getTotalWeight(items));
	}

	public static <T extends WeightedItem> T pickByWeight(Collection<T> collection, int weight) {
		Iterator iterator = collection.iterator();

		WeightedItem weightedrandom_item;

		// subtract each weight until the remainder drops below zero
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			weightedrandom_item = (WeightedItem) iterator.next();
			// Weights 3, 5 and 2 with a draw of 4: 4-3=1 keeps going, then 1-5=-4 stops, so the
			// second item is picked.
			weight -= weightedrandom_item.weight;
		} while (weight >= 0);

		return (T) weightedrandom_item;
	}

	public static int getTotalWeight(Collection<? extends WeightedItem> items) {
		int i = 0;
		WeightedItem weightedrandom_item;

		// Sums every weight in iteration order; an empty collection gives 0.
		for (Iterator iterator = items.iterator(); iterator.hasNext(); i += weightedrandom_item.weight) {
			weightedrandom_item = (WeightedItem) iterator.next();
		}

		return i;
	}
}
