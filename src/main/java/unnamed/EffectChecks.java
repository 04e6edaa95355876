/*
 * Membership tests that all return true for a null array, treating it as "no restriction".
 * Otherwise each returns true at the first matching element, and false for an empty array or when
 * nothing matches. The ArrayMatcher variants delegate the comparison to the matcher: by id, by
 * block state or by two ints.
 */
package unnamed;

public class EffectChecks {
	public static boolean hasEffectId(int id, ArrayMatcher[] effects) {
		if (effects == null) {
			return true;
		}

		for (ArrayMatcher aEffect : effects) {
			// Only the matcher's target id is compared here.
			if (aEffect.getTargetId() == id) {
				return true;
			}
		}

		return false;
	}

	public static boolean containsObject(Biome needle, Biome[] haystack) {
		if (haystack == null) {
			return true;
		}

		for (Biome aHaystack : haystack) {
			// This is a reference comparison, so an equal but separate Biome instance is not
			// found.
			if (aHaystack == needle) {
				return true;
			}
		}

		return false;
	}

	public static boolean containsInstance(ModelReference needle, ModelReference[] haystack) {
		if (haystack == null) {
			return true;
		}

		for (ModelReference aHaystack : haystack) {
			// This is a reference comparison, so a distinct ModelReference that compares equal
			// does not count.
			if (aHaystack == needle) {
				return true;
			}
		}

		return false;
	}

	public static boolean hasEffectMatching(AbstractBlockState target, ArrayMatcher[] effects) {
		if (effects == null) {
			return true;
		}

		for (ArrayMatcher aEffect : effects) {
			if (aEffect.matchesEntry(target)) {
				return true;
			}
		}

		return false;
	}

	public static boolean containsInt(int needle, int[] haystack) {
		if (haystack == null) {
			return true;
		}

		for (int aHaystack : haystack) {
			if (aHaystack == needle) {
				return true;
			}
		}

		return false;
	}

	public static boolean hasEffectWithParams(int x, int y, ArrayMatcher[] effects) {
		if (effects == null) {
			return true;
		}

		for (ArrayMatcher aEffect : effects) {
			if (aEffect.matches(x, y)) {
				return true;
			}
		}

		return false;
	}
}
