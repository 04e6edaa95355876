/*
 * Orders dependencies by name ignoring case, as used to sort the array that loadUniforms returns.
 */
package unnamed;

import java.util.Comparator;

final class UniformNameComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareNames((Dependency) o1, (Dependency) o2);
		}

		public int compareNames(Dependency o1, Dependency o2) {
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	}
