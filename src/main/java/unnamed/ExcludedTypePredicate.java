package unnamed;

import com.google.common.base.Predicate;

final class ExcludedTypePredicate implements Predicate {

	/**
	 * Applies this predicate to the given object.
	 */
	@Override
	public boolean apply(Object type) {
		// Arguments that are not WireShape throw ClassCastException.
		return this.isAllowed((WireShape)type);
	}

	/**
	 * Rejects the four EXCLUDED_* shapes; every other shape passes.
	 */
	public boolean isAllowed(WireShape type) {
		return type != WireShape.EXCLUDED_4 && type != WireShape.EXCLUDED_3 && type != WireShape.EXCLUDED_1 && type != WireShape.EXCLUDED_2;
	}
}
