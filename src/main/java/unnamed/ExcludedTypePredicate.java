package unnamed;

import com.google.common.base.Predicate;

final class ExcludedTypePredicate implements Predicate<WoodType> {

	/**
	 * Applies this predicate to the given object.
	 */
	@Override
	public boolean apply(Object type) {
		// Arguments that are not WoodType throw ClassCastException.
		return this.isAllowed((WoodType)type);
	}

	/**
	 * Rejects the four EXCLUDED_* wood types; every other type passes.
	 */
	public boolean isAllowed(WoodType type) {
		return type != WoodType.EXCLUDED_4 && type != WoodType.EXCLUDED_3 && type != WoodType.EXCLUDED_1 && type != WoodType.EXCLUDED_2;
	}
}
