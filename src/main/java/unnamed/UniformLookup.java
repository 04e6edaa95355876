/*
 * Provides linear name lookups over dependency arrays. It picks the first property group whose
 * values agree with the named dependencies' defaults or current values.
 */
package unnamed;

public class UniformLookup {
	public static PropertyGroup findMatchingGroup(PropertyGroup[] groups, Dependency[] vdBitArr, boolean useDefault) {
		if (groups != null)
			for (PropertyGroup group : groups) {
				if (matchesGroup(group, vdBitArr, useDefault))
					return group;
			}
		return null;
	}

	public static boolean matchesGroup(PropertyGroup group, Dependency[] vdBitArr, boolean useDefault) {
		if (group == null)
			return false;
		if (vdBitArr == null)
			return false;
		String[] names = group.getKeys();
		for (String name : names) {
			Dependency dep = findUniformByName(name, vdBitArr);
			// Keys with no matching dependency are ignored, so a group whose keys are all unknown
			// matches.
			if (dep != null)
				if (!DisplayHelper.isEqual(useDefault ? dep.getDefaultValue() : dep.getValue(), group.getValue(name)))
					return false;
		}
		return true;
	}

	public static Dependency findUniformByName(String name, Dependency[] vdBitArr) {
		if (vdBitArr != null)
			for (Dependency dep : vdBitArr) {
				if (dep.getName().equals(name))
					return dep;
			}
		return null;
	}
}
