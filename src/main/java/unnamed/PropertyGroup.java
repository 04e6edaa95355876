/*
 * Holds a named set of string key/value pairs plus a set of flags. merge copies only the other
 * group's values, so callers that also want its flags add them separately with addFlags.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PropertyGroup {
	private final Map<String, String> values;
	private final String name;
	private final Set<String> flags;
	public Collection<String> getFlags() {
		// Returns a copy, so changes to the result do not reach this group's flags.
		return new HashSet<>(this.flags);
	}
	public String getValue(String key) {
		return this.values.get(key);
	}
	public String[] getKeys() {
		return this.values.keySet().toArray(new String[0]);
	}
	public void merge(PropertyGroup gr) {
		// A null group is ignored, and values from gr overwrite existing entries with the same
		// key.
		if (gr != null)
			this.values.putAll(gr.values);
	}
	public PropertyGroup(String name) {
		this.values = new HashMap();
		this.flags = new HashSet();
		this.name = name;
	}
	public void addFlag(String flag) {
		this.flags.add(flag);
	}
	public boolean hasFlag(String flag) {
		return this.flags.contains(flag);
	}
	public String getName() {
		return this.name;
	}
	public void addFlags(Collection<String> flags) {
		this.flags.addAll(flags);
	}
	public void putValue(String key, String value) {
		this.values.put(key, value);
	}
}
