/*
 * Fixed-value predicates, plus passThrough, which returns the given model unchanged on both
 * branches of its ambient occlusion check.
 */
package unnamed;

public class ModelFlags {
	public static boolean isAlwaysEnabled() {
		return true;
	}

	public static boolean isNeverEnabled() {
		return false;
	}

	public static ModelSource passThrough(ModelSource model) {
		if (model.isAmbientOcclusion()) {
			return model;
		} else {
			return model;
		}
	}

	public static boolean isNeverSet() {
		return false;
	}

	public static boolean isNeverUsed() {
		return false;
	}
}
