/*
 * Orders entities by squared distance from a fixed origin entity, nearest first, so a sorted list
 * has the closest candidate at index 0; equal distances compare as 0.
 */
package unnamed;

import java.util.Comparator;

public class DistanceComparator implements Comparator {
	private final Entity origin;

	public DistanceComparator(Entity origin) {
		this.origin = origin;
	}

	public int compareDistance(Entity first, Entity second) {

		double d = origin.getDistanceSqToEntity(first);
		double e = origin.getDistanceSqToEntity(second);

		return d < e ? -1 : (d > e ? 1 : 0);
	}

	@Override
	public int compare(Object first, Object second) {

		return compareDistance((Entity) first, (Entity) second);
	}
}
